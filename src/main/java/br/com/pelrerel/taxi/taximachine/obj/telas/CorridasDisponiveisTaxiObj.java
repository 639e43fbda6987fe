/*
 * Keeps one shared, process-wide record of ride offers so that repeated polls can tell which
 * offers are new. getInstance creates the single instance lazily and fills its collections, and
 * the other methods assume those collections exist, so the object must come from getInstance
 * rather than the constructor. Pending and scheduled offers are tracked by the last hash seen, and
 * available offers by a list of ids reconciled against each new array. Viewed offers are kept in a
 * capped most-recent-first list. The novaCorrida flags keep the outcome of the latest add call for
 * later reads.
 */
package br.com.pelrerel.taxi.taximachine.obj.telas;

import br.com.pelrerel.taxi.taximachine.obj.json.CorridasDisponiveisObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

public class CorridasDisponiveisTaxiObj implements Serializable {
    private static final long serialVersionUID = -7504958629926300161L;
    /**
     * Shared instance; null until the first getInstance call.
     */
    private static CorridasDisponiveisTaxiObj instance;
    private CorridasDisponiveisObj.CorridaJson[] corridasJson;

    // taxi
    private ArrayList<String> listaHashDisponivel;
    /**
     * Viewed ids, newest first, capped at 50 entries by addCorridaDisponivelVisualizada.
     */
    private LinkedList<String> disponiveisVisualizadas;

    // novas
    private Boolean novaCorridaPendente;
    /**
     * These flags stay null until the matching add method or setter runs, so unboxing a getter
     * result before then throws.
     */
    private Boolean novaCorridaProgramada;
    private Boolean novaCorridaDisponivel;
    private String ultHashPendente;
    private String ultHashProgramada;
    /**
     * Ids already alerted; replaced wholesale by trocaPendentes and read by alertaPendente.
     */
    private ArrayList<Integer> pendentesAlertadas;

    /**
     * Clears only the stored array; the hash lists, flags and viewed list keep their contents.
     */
    public void apagar() {
        setCorridasJson(null);
    }

    /**
     * synchronized so that two threads cannot each create an instance on first use.
     */
    public static synchronized CorridasDisponiveisTaxiObj getInstance(){
        if (instance == null) {
            instance = new CorridasDisponiveisTaxiObj();
            instance.listaHashDisponivel = new ArrayList<>();
            instance.ultHashPendente = "";
            instance.ultHashProgramada = "";
            instance.pendentesAlertadas = new ArrayList<>();
            instance.disponiveisVisualizadas = new LinkedList<>();
        }
        return instance;
    }

    /**
     * Returns true when the hash differs from the previous one, then remembers it. Null counts as
     * "", so a null on the first call reports no change because ultHashPendente starts as "".
     */
    public boolean addCorridaPendente(String hash){
        if(hash == null){
            hash = "";
        }
        novaCorridaPendente = !this.ultHashPendente.equals(hash);

        this.ultHashPendente = hash;
        return novaCorridaPendente;
    }

    /**
     * True when the id is not yet in the alerted list.
     */
    public boolean alertaPendente(int id){
        return !pendentesAlertadas.contains(id);
    }
    
    /**
     * Replaces the alerted list with the given ids; a null array leaves the old list untouched,
     * while an empty array clears it.
     */
    public void trocaPendentes(int[] ids){

        if(ids == null)
            return;

        pendentesAlertadas.clear();
        for(int i = 0; i < ids.length; i++){
            pendentesAlertadas.add(ids[i]);
        }
    }

    public boolean addCorridaProgramada(String hash){
        if(hash == null){
            hash = "";
        }
        novaCorridaProgramada = !this.ultHashProgramada.equals(hash);

        this.ultHashProgramada = hash;
        return novaCorridaProgramada;
    }
    
    /**
     * Appends ids not seen before and returns just those, then drops every stored id absent from
     * the new array while keeping stored order. Example: stored [a, b] with input [b, c] returns
     * [c]; the list becomes [a, b, c], then [b, c]. An id repeated within one input is added once.
     * A null array empties the list and returns an empty list.
     */
    public ArrayList<String> addCorridaDisponivel(CorridasDisponiveisObj.CorridaJson[] corridasJson){
    	ArrayList<String> idsAdicionados = new ArrayList<String>();
    	boolean novaCorridaDisponivel = false;
        if(corridasJson != null){
            for(CorridasDisponiveisObj.CorridaJson c : corridasJson){
                if(! listaHashDisponivel.contains(c.getId())){

                    // ArrayList.add returns true, so the flag ends true once any id has been
                    // added.
                    novaCorridaDisponivel = listaHashDisponivel.add(c.getId());

                    if(novaCorridaDisponivel)
                        idsAdicionados.add(c.getId());

                }
            }

            // garante que as listas estão PERFEITAMENTE atualizadas
            ArrayList<String> listaHashDisponivelNew = new ArrayList<>();
            for(String hash : listaHashDisponivel){
                for(CorridasDisponiveisObj.CorridaJson c : corridasJson){
                    if(hash.equals(c.getId())){
                        listaHashDisponivelNew.add(c.getId());
                        break;
                    }
                }
            }
            listaHashDisponivel = listaHashDisponivelNew;

        } else {
            // A null array is treated as no offers remaining.
            listaHashDisponivel.clear();
        }

        this.novaCorridaDisponivel = novaCorridaDisponivel;
        return idsAdicionados;
    }

    public void addCorridaDisponivelVisualizada(String hash){
        // Duplicates are not checked, so the same hash can appear more than once.
        disponiveisVisualizadas.addFirst(hash);
        if(disponiveisVisualizadas.size() > 50){
            disponiveisVisualizadas.removeLast();
        }
    }

    public String getCorridaDisponivelVisualizada(){
        // LinkedList.getFirst throws NoSuchElementException when nothing has been viewed yet.
        return disponiveisVisualizadas.getFirst();
    }

    public void removeCorridaDisponivelVisualizada(String hash){
        if(disponiveisVisualizadas.isEmpty())
            return;

        // Removes only the first occurrence of the hash.
        disponiveisVisualizadas.remove(hash);
    }

    public boolean isCorridaDisponivelVisualizada(String hash){
        return disponiveisVisualizadas.contains(hash);
    }
    
    public CorridasDisponiveisObj.CorridaJson[] getCorridasJson() {
        return corridasJson;
    }
    
    public void setCorridasJson(CorridasDisponiveisObj.CorridaJson[] corridasJson) {
        this.corridasJson = corridasJson;
    }

    public Boolean getNovaCorridaPendente() {
        return novaCorridaPendente;
    }

    public void setNovaCorridaPendente(Boolean novaCorridaPendente) {
        this.novaCorridaPendente = novaCorridaPendente;
    }

    public Boolean getNovaCorridaProgramada() {
        return novaCorridaProgramada;
    }

    public void setNovaCorridaProgramada(Boolean novaCorridaProgramada) {
        this.novaCorridaProgramada = novaCorridaProgramada;
    }

    public Boolean getNovaCorridaDisponivel() {
        return novaCorridaDisponivel;
    }

    public void setNovaCorridaDisponivel(Boolean novaCorridaDisponivel) {
        this.novaCorridaDisponivel = novaCorridaDisponivel;
    }
}
