/*
 * Robolectric tests of DesafioObj read from JSON with Gson: the progress text, the period text by
 * status and day, and the status groups. The context supplies the texts, hoje formats today as
 * yyyy-MM-dd so times can fall on the current day, and desafio fixes goal 5 and 3 done so only
 * status and times vary.
 */
package br.com.pelrerel.taxi.taximachine.obj.telas;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DesafioObjTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String hoje = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private static DesafioObj desafio(String status, String inicio, String fim) {
        return new Gson().fromJson("{status:'" + status + "',data_hora_inicio:'" + inicio
                + "',data_hora_fim:'" + fim + "',qtd_solicitacoes_objetivo:5,qtd_solicitacoes_realizadas:3}",
                DesafioObj.class);
    }

    @Test
    public void progressoOuMetaBatida() {
        // Goal 5 and 3 done give "3/5"; blank times don't matter here.
        assertEquals("3/5", desafio("ativo", "", "").getProgresso(context));
        DesafioObj batido = new Gson().fromJson("{qtd_solicitacoes_objetivo:5,qtd_solicitacoes_realizadas:5}", DesafioObj.class);
        // Done equal to the goal gives the goal-met text instead of a fraction.
        assertEquals("Meta batida!", batido.getProgresso(context));
        // A new object with no counts gives "0/0".
        assertEquals("0/0", new DesafioObj().getProgresso(context));
    }

    @Test
    public void periodoPorStatusEDia() {
        // Start and end are swapped, yet the text matches the cases below, so the earlier date is
        // shown first.
        assertEquals("05/Jan - 09/Jan",
                desafio("finalizado", "2020-01-09 10:00:00", "2020-01-05 18:00:00").getPeriodo(context));
        // Active and ending today: only today's end time is shown.
        assertEquals("Até 23:59 de hoje", desafio("ativo", "2020-01-05 10:00:00", hoje + " 23:59:00").getPeriodo(context));
        // Scheduled and starting today shows the start time; starting another day falls back to
        // the date range.
        assertEquals("Disponível às 08:30", desafio("programado", hoje + " 08:30:00", "2030-01-09 10:00:00").getPeriodo(context));
        assertEquals("05/Jan - 09/Jan", desafio("programado", "2020-01-05 10:00:00", "2020-01-09 10:00:00").getPeriodo(context));
        assertEquals("05/Jan - 09/Jan", desafio("pausado", "2020-01-05 10:00:00", "2020-01-09 10:00:00").getPeriodo(context));
        // An unknown status, or a start that can't be parsed, gives null.
        assertNull(desafio("outro", "2020-01-05 10:00:00", "2020-01-09 10:00:00").getPeriodo(context));
        assertNull(desafio("ativo", "ontem", "2020-01-09 10:00:00").getPeriodo(context));
    }

    @Test
    public void statusPorGrupo() {
        DesafioObj desafio = desafio("disponivel", "", "");
        assertTrue(desafio.isDisponivel() && desafio.isAtual() && !desafio.isAtivo());
        // Pausing leaves the available group but stays current.
        desafio.setStatusPausado();
        assertTrue(desafio.isAtual() && !desafio.isDisponivel());
        desafio.setStatusAtivo();
        assertTrue(desafio.isAtivo() && desafio.isAtual() && !desafio.isAnterior());
        assertTrue(desafio("inativo", "", "").isAnterior());
        DesafioObj cancelado = desafio("cancelado", "", "");
        // Cancelled counts as past but not as finished.
        assertTrue(cancelado.isCancelado() && cancelado.isAnterior() && !cancelado.isFinalizado());
        assertTrue(desafio("programado", "", "").isProgramado());
    }
}
