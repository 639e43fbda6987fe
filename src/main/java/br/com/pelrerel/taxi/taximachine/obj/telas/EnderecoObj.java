/*
 * Represents an address with coordinates, filled from an Android Address, from a geocoding JSON
 * response read through GeocodeObj, or through setters. Both constructors fall back field by field
 * to other sources when the preferred one is empty. They derive the state code from the postal
 * code when nothing else gives it. The endereco text is either assembled from parts by
 * montarEnderecoCompleto or taken from a formatted address. carregarCoordenadasFromEndereco goes
 * the other way: it asks EnderecoUtil for the coordinates of the current text and writes them back
 * into this object before calling back.
 */
package br.com.pelrerel.taxi.taximachine.obj.telas;

import android.content.Context;
import android.location.Address;

import br.com.pelrerel.taxi.taximachine.gps.GPSDataObj;
import br.com.pelrerel.taxi.taximachine.mapa.ICallbackAddress;
import br.com.pelrerel.taxi.taximachine.obj.json.GeocodeObj;
import br.com.pelrerel.taxi.taximachine.servico.core.ICallback;
import br.com.pelrerel.taxi.taximachine.util.EnderecoUtil;
import br.com.pelrerel.taxi.taximachine.util.Util;
import br.com.pelrerel.taxi.taximachine.util.location.LocationGooglePlayRetriever;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

import org.json.JSONObject;

public class EnderecoObj implements Serializable{
	private static final long serialVersionUID = -8246621030066547265L;
	
	//
	// VARIAVEIS _____________________________________________________________________________________
	//
	protected String bairro;
	protected String endereco;
	protected String complemento;
	protected String cep;
	protected String cidade; 
	protected String apelido;
	protected Integer cidadeID;
	protected String uf;

	//Pais é usado somente para o reverse GeoCode
	protected String pais;
	private String numero;
	private String logradouro;


	protected Double lat;
	protected Double lng;
	
	private boolean finishing;
	
	
	/**
	 * Only the JSON constructor, via setEnderecoCompleto, sets this to true, and only when it used
	 * the formatted address.
	 */
	private boolean enderecoCompleto = false;
	
	//
	// CONSTRUTOR ____________________________________________________________________________________
	//

	public EnderecoObj(){}

	/**
	 * A null Address leaves every field null.
	 */
	public EnderecoObj(Address address){
		if(address == null)
			return;

		setPais(address.getCountryName());
		// Neighbourhood prefers the sub-locality and falls back to the sub-admin area; city
		// likewise prefers the admin area over the locality.
		setBairro(Util.ehVazio(address.getSubLocality()) ? address.getSubAdminArea() : address.getSubLocality());
		setCep(address.getPostalCode());
		setCidade(Util.ehVazio(address.getAdminArea()) ? address.getLocality() : address.getAdminArea());
		// uf is still unset in a new object, so this check runs on its initial null and the state
		// comes from the postal code.
		if (Util.ehVazio(getUf()))
			setUf(EnderecoUtil.getUFByCEP(address.getPostalCode()));


		setNumero(address.getSubThoroughfare());
		// With a thoroughfare, the full line is rebuilt from parts; otherwise the first
		// comma-separated piece of the first address line becomes the street and the whole line is
		// kept as endereco.
		if (!Util.ehVazio(address.getThoroughfare())){
			setLogradouro(address.getThoroughfare());
			montarEnderecoCompleto();
		}  else if (!Util.ehVazio(address.getAddressLine(0))){
			String[] arrItens = address.getAddressLine(0).split(",");
			if (arrItens != null && arrItens.length>0){
				setLogradouro(arrItens[0]);
			}
			setEndereco(address.getAddressLine(0));
		}  else
			setEndereco(address.getAddressLine(0));


		// Coordinates are copied in every branch.
		setLat(address.getLatitude());
		setLng(address.getLongitude());
	}

	public EnderecoObj(JSONObject jsonObject){
		if(jsonObject == null)
			return;
		
		GeocodeObj geocodeObj = new GeocodeObj();
		// The fields below are read only when GeocodeObj reports status "OK"; otherwise they keep
		// their null values.
		geocodeObj.getAddress(jsonObject, 9);

		try {
			if("OK".equalsIgnoreCase(geocodeObj.getStatus())){
				// Neighbourhood falls back from neighborhood to administrative area level 3 to
				// sub-locality.
				if (!Util.ehVazio(geocodeObj.getNeighborhood())){
					setBairro(geocodeObj.getNeighborhood());
				} else if (!Util.ehVazio(geocodeObj.getAdministrative_area_level_3())) {
					setBairro(geocodeObj.getAdministrative_area_level_3());
				} else 
					setBairro(geocodeObj.getSublocality());
				setCep(geocodeObj.getPostal_code());
				setCidade(Util.ehVazio(geocodeObj.getAdministrative_area_level_2()) ? geocodeObj.getLocality() : geocodeObj.getAdministrative_area_level_2());

				// State code prefers the level-1 short name, then a code derived from the long
				// name, then one derived from the postal code.
				setUf(geocodeObj.getAdministrative_area_level_1_ShortName());
				if (Util.ehVazio(getUf()))
					setUf(EnderecoUtil.getUFFromAdministrativeArea(geocodeObj.getAdministrative_area_level_1_LongName()));

				if (Util.ehVazio(getUf()))
					setUf(EnderecoUtil.getUFByCEP(getCep()) );

				// Reset first, so the flag ends true only when the formatted address is used.
				setEnderecoCompleto(false);
				if (!Util.ehVazio(geocodeObj.getFormatted_address())) {
					String[] arrItens = geocodeObj.getFormatted_address().split(",");
					// A trailing "Brasil" part is cut off. Example: "Rua A, 10, Brasil" becomes
					// "Rua A, 10". Other countries, and an address that is only the country, are kept whole.
					if (arrItens == null || arrItens.length<=1 || !"Brasil".equalsIgnoreCase(arrItens[arrItens.length-1].trim()) )
						setEndereco(geocodeObj.getFormatted_address());
					else {
						// Cuts at the last comma, dropping the country part.
						int lastIndex = geocodeObj.getFormatted_address().lastIndexOf(",");
						setEndereco(geocodeObj.getFormatted_address().substring(0, lastIndex));
					}
					setEnderecoCompleto(true);
				} else {
					// Without a formatted address, the text is the establishment, or else the
					// route, with ", number" added when a number exists; with neither, endereco is
					// left unchanged.
					if (!Util.ehVazio(geocodeObj.getEstablishment()))
						setEndereco(geocodeObj.getEstablishment() + (!Util.ehVazio(geocodeObj.getStreet_number()) ? ", " + geocodeObj.getStreet_number() : "") );
					else if (!Util.ehVazio(geocodeObj.getRoute()))
						setEndereco(geocodeObj.getRoute() + (!Util.ehVazio(geocodeObj.getStreet_number()) ? ", " + geocodeObj.getStreet_number() : "") );

				}

				// For DF with a level-5 sub-locality, that name is put in front, as in "X - Rua A,
				// 10".
				if ("DF".equalsIgnoreCase(getUf()) && !Util.ehVazio(geocodeObj.getSublocality_level_5()))
					setEndereco(geocodeObj.getSublocality_level_5() + " - " + getEndereco());
				
				// Coordinates are set last, so an exception anywhere above ends the constructor
				// with lat and lng still null.
				setLat(geocodeObj.getGeometry().getLocation().getLat());
				setLng(geocodeObj.getGeometry().getLocation().getLng());
			}
		}catch (Exception e){} 
	}



	/**
	 * Joins the street with whichever of number, neighbourhood, city, state and country are
	 * non-empty, as in "Rua A, 10, Centro, Cidade - UF, País"; the street is used as is.
	 */
	public void montarEnderecoCompleto(){
		setEndereco(
				getLogradouro() +
						(!Util.ehVazio(getNumero()) ? ", " + getNumero() : "") +
						(!Util.ehVazio(getBairro()) ? ", " + getBairro() : "") +
						(!Util.ehVazio(getCidade()) ? ", " + getCidade() : "") +
						(!Util.ehVazio(getUf()) ? " - " + getUf() : "") +
						(!Util.ehVazio(getPais()) ? ", " + getPais() : "") );
	}

	/**
	 * Apaga os dados do obj
	 */
	public void apagar(){
		// Clears the user-facing fields and zeroes the city id and coordinates; uf, pais, numero,
		// logradouro and both flags keep their values.
		apelido = "";
		cidade = "";
		cep = "";
		complemento = "";
		bairro = "";
		endereco = "";
		cidadeID = 0;
		lat = lng = 0d;
	}
	
	//
	// GETTERS_AND_SETTERS ___________________________________________________________________________
	//

	public String getEndereco() {
		return endereco;
	}
	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}
	public String getBairro() {
		return bairro;
	}
	public void setBairro(String bairro) {
		this.bairro = bairro;
	}
	public String getComplemento() {
		return complemento;
	}
	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}
	public String getCep() {
		// Returns the stored code passed through Util.apenasAlfanumericos, so it may differ from
		// the text given to setCep; toString shows this form.
		return Util.apenasAlfanumericos(cep);
	}
	public void setCep(String cep) {
		this.cep = cep;
	}

	public Double getLat() {
		return lat;
	}
	public void setLat(Double lat) {
		this.lat = lat;
	}
	public Double getLng() {
		return lng;
	}
	public void setLng(Double lng) {
		this.lng = lng;
	}

	public Integer getCidadeID() {
		// A missing city id reads as 0.
		return cidadeID == null ? 0 : cidadeID;
	}

	public void setCidadeID(Integer cidadeID) {
		this.cidadeID = cidadeID;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getApelido() {
		return apelido;
	}

	public void setApelido(String apelido) {
		this.apelido = apelido;
	}
	
	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public void carregarCoordenadasFromEndereco(final Context context, final ICallback callback){
		// On a GPSDataObj result, the coordinates are stored in this object and the callback gets
		// Boolean true; any other or null result leaves them unchanged and sends false. The
		// message argument is always null.
		EnderecoUtil.buscarCoordenadasFromEndereco(context, endereco, bairro, cidade, uf, new ICallback() {
			@Override
			public void callback(String mensagem, Serializable objeto) {
				boolean ok = false;
				if (objeto != null){
					if (objeto instanceof GPSDataObj){
						GPSDataObj gpsDataObj = (GPSDataObj) objeto;
						setLat(gpsDataObj.getLatitude());
						setLng(gpsDataObj.getLongitude());
						ok = true;
					}
				}

				callback.callback(null, ok);
			}
		});
	}

	public void carregarFromGPS(Context context, final ICallbackAddress callback){
		// Neither reads nor changes this object; the address found by LocationGooglePlayRetriever
		// is passed straight to the caller's callback.
		LocationGooglePlayRetriever.getInstance(context).getEndereco(context, new ICallbackAddress() {
			@Override
			public void callback(EnderecoObj endereco) {
				callback.callback(endereco);
			}
		});
	}

	public LatLng getLatLng(){
		// Unboxes lat and lng, so both must be non-null.
		return new LatLng(lat, lng);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Latitude:").append(getLat());
		sb.append(" - Longitude:").append(getLng());
		sb.append(" - Endereco:").append(getEndereco());
		sb.append(" - Bairro:").append(getBairro());
		sb.append(" - Complemento:").append(getComplemento());
		sb.append(" - Cep:").append(getCep());
		sb.append(" - Pais:").append(getPais());
		sb.append(" - Cidade:").append(getCidade());
		sb.append(" - Apelido:").append(getApelido());
		sb.append(" - Uf:").append(getUf());
		sb.append(" - CidadeID:").append(getCidadeID());
		return sb.toString();
	}

	public boolean isFinishing() {
		return finishing;
	}

	public void setFinishing(boolean finishing) {
		this.finishing = finishing;
	}

	public boolean isEnderecoCompleto() {
		return enderecoCompleto;
	}

	public void setEnderecoCompleto(boolean enderecoCompleto) {
		this.enderecoCompleto = enderecoCompleto;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}

	public String getPais() {
		return pais;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getNumero() {
		return numero;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public String getLogradouroNumero() {
		// Adds ", number" only when a number is present, giving "Rua A, 10" or just "Rua A".
		return getLogradouro() + (Util.ehVazio(getNumero()) ? "" : ", " + getNumero());
	}

}
