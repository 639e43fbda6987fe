/*
 * Holds one challenge's data and turns it into display text. getProgresso reports completed
 * requests against the goal. getPeriodo parses the start and end timestamps, then picks a wording
 * by status group: past challenges show a day range, current ones show the end time when they end
 * today, and scheduled ones show the start time when they start today. The isX methods compare
 * status with StatusDesafioEnum strings and decide which branch getPeriodo takes. setStatusPausado
 * and setStatusAtivo change status in place, which changes the later results of those checks and
 * of getPeriodo.
 */
package br.com.pelrerel.taxi.taximachine.obj.telas;

import android.content.Context;

import br.com.pelrerel.taxi.taximachine.R;
import br.com.pelrerel.taxi.taximachine.obj.enumerator.StatusDesafioEnum;
import br.com.pelrerel.taxi.taximachine.util.CrashUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DesafioObj {
    private int id;
    private String nome;
    private String descricao;
    private String status;
    private int qtd_solicitacoes_objetivo;
    private int qtd_solicitacoes_realizadas;
    private String data_hora_inicio;
    private String data_hora_fim;
    private Double valor_recompensa;
    
    public int getId() {
        return id;
    }
    
    public String getNome() {
        return nome;
    }
    
    public String getDescricao() {
        return descricao;
    }
    
    public String getStatus() {
        return status;
    }
    
    public int getQtdSolicitacoesObjetivo() {
        return qtd_solicitacoes_objetivo;
    }
    
    public int getQtdSolicitacoesRealizadas() {
        return qtd_solicitacoes_realizadas;
    }
    
    public String getDataHoraInicio() {
        return data_hora_inicio;
    }
    
    public String getDataHoraFim() {
        return data_hora_fim;
    }
    
    public Double getValorRecompensa() {
        return valor_recompensa;
    }
    
    /**
     * When the goal is positive and reached exactly, returns the meta_batida text; otherwise
     * returns "done/goal", so 3 of 10 gives "3/10". A count above the goal still prints as a
     * fraction, such as "12/10", and a zero goal never shows the reached text.
     */
    public String getProgresso(Context context) {
        if(qtd_solicitacoes_objetivo > 0
                && qtd_solicitacoes_realizadas == qtd_solicitacoes_objetivo) {
            return context.getString(R.string.meta_batida);
        }
        return String.format("%d/%d"
                , qtd_solicitacoes_realizadas
                , qtd_solicitacoes_objetivo);
    }

    public String getPeriodo(Context context) {
        // Both timestamps must match this pattern; a parse failure, including a null string, is
        // logged and yields null.
        final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

        Date dataInicio = null;
        Date dataFim = null;

        try {
            // Parsing uses the device's default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE_TIME);
            dataInicio = dateFormat.parse(getDataHoraInicio());
            dataFim = dateFormat.parse(getDataHoraFim());
        } catch (Exception ex) {
            CrashUtil.logException(ex);
            return null;
        }

        if(null != dataInicio && null != dataFim) {
            // Status groups are checked in the order past, current, scheduled; a status in none of
            // them, or a null status, returns null.
            if(isAnterior()) {
                return formatarPeriodoDias(context, dataInicio, dataFim);
            }
            else if (isAtual()) {
                // "Today" means the same day-of-year and year in the default calendar, so a
                // challenge that ends later today shows only its end hour.
                Calendar calendarFim = Calendar.getInstance();
                calendarFim.setTime(dataFim);
                int diaAnoDataFim = calendarFim.get(Calendar.DAY_OF_YEAR);
                int diaAnoAtual = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                int anoDataFim = calendarFim.get(Calendar.YEAR);
                int anoAtual = Calendar.getInstance().get(Calendar.YEAR);

                if(diaAnoDataFim == diaAnoAtual
                        && anoAtual == anoDataFim) {
                    // Single quotes keep the resource text literal for SimpleDateFormat, while the
                    // HH:mm placed into it by String.format is filled from the end time; an
                    // invalid pattern throws and is caught below.
                    final String FORMAT_TEXT_TIME = String.format(
                            "'" + context.getString(R.string.desafio_periodo_ate_hora) + "'"
                            , "'HH:mm'");
                    try {
                        SimpleDateFormat dateFormatFim = new SimpleDateFormat(FORMAT_TEXT_TIME);
                        return dateFormatFim.format(dataFim);
                    } catch (Exception ex) {
                        CrashUtil.logException(ex);
                        return null;
                    }
                }
                else {
                    return formatarPeriodoDias(context, dataInicio, dataFim);
                }
            }
            else if (isProgramado()) {
                // Same today test as the current branch, but applied to the start date, so a
                // scheduled challenge starting today shows its start hour.
                Calendar calendarInicio = Calendar.getInstance();
                calendarInicio.setTime(dataInicio);
                int diaAnoDataInicio = calendarInicio.get(Calendar.DAY_OF_YEAR);
                int diaAnoAtual = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                int anoDataInicio = calendarInicio.get(Calendar.YEAR);
                int anoAtual = Calendar.getInstance().get(Calendar.YEAR);

                if(diaAnoDataInicio == diaAnoAtual
                        && anoAtual == anoDataInicio) {
                    final String FORMAT_TEXT_TIME = String.format(
                            "'" + context.getString(R.string.desafio_periodo_disponivel_as)
                            , "'HH:mm");
                    try {
                        SimpleDateFormat dateFormatInicio = new SimpleDateFormat(FORMAT_TEXT_TIME);
                        return dateFormatInicio.format(dataInicio);
                    } catch (Exception ex) {
                        CrashUtil.logException(ex);
                        return null;
                    }
                }
                else {
                    return formatarPeriodoDias(context, dataInicio, dataFim);
                }
            }
            else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Builds the pattern by inserting dd and MMM into the dia_mes resource, formats both dates
     * with it and returns "earlier - later". When the end is not after the start the two texts are
     * swapped, so equal dates print the same text twice.
     */
    private String formatarPeriodoDias(Context context, Date dataInicio, Date dataFim) {
        final String FORMAT_TEXT_DATE = String.format(context.getString(R.string.dia_mes), "dd", "MMM");
        String strDiaMesInicio = "";
        String strDiaMesFim = "";
        try {
            SimpleDateFormat dateFormatInicio = new SimpleDateFormat(FORMAT_TEXT_DATE);
            SimpleDateFormat dateFormatFim = new SimpleDateFormat(FORMAT_TEXT_DATE);
            strDiaMesInicio = dateFormatInicio.format(dataInicio);
            strDiaMesFim = dateFormatFim.format(dataFim);
        } catch (Exception ex) {
            CrashUtil.logException(ex);
            return null;
        }

        if (dataFim.after(dataInicio)) {
            return String.format("%s - %s", strDiaMesInicio, strDiaMesFim);
        } else {
            return String.format("%s - %s", strDiaMesFim, strDiaMesInicio);
        }
    }

    /**
     * Stores the enum's status text directly; no transition check is made.
     */
    public void setStatusPausado() {
        status = StatusDesafioEnum.PAUSADO.getStatus();
    }

    public void setStatusAtivo() {
        status = StatusDesafioEnum.ATIVO.getStatus();
    }

    public boolean isAtivo() {
        return StatusDesafioEnum.ATIVO.getStatus().equals(status);
    }

    public boolean isFinalizado() {
        return StatusDesafioEnum.FINALIZADO.getStatus().equals(status);
    }

    public boolean isCancelado() {
        return StatusDesafioEnum.CANCELADO.getStatus().equals(status);
    }

    public boolean isDisponivel() {
        return StatusDesafioEnum.DISPONIVEL.getStatus().equals(status);
    }

    /**
     * Finished, inactive and cancelled challenges count as past.
     */
    public boolean isAnterior() {
        return StatusDesafioEnum.FINALIZADO.getStatus().equals(status)
                || StatusDesafioEnum.INATIVO.getStatus().equals(status)
                || StatusDesafioEnum.CANCELADO.getStatus().equals(status);
    }

    /**
     * Available, active and paused challenges count as current.
     */
    public boolean isAtual() {
        return StatusDesafioEnum.DISPONIVEL.getStatus().equals(status)
                || StatusDesafioEnum.ATIVO.getStatus().equals(status)
                || StatusDesafioEnum.PAUSADO.getStatus().equals(status);
    }

    public boolean isProgramado() {
        return StatusDesafioEnum.PROGRAMADO.getStatus().equals(status);
    }
}
