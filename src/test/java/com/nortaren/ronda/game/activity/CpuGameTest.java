package com.nortaren.ronda.game.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.andengine.entity.scene.ITouchArea;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;

import cards.Card;

import static com.nortaren.ronda.game.activity.GameRulesTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A whole game against the computer, opened as the menu opens it, played by touching the player's cards. */
@RunWith(RobolectricTestRunner.class)
public class CpuGameTest {

    private ActivityController<RondaMainCPUActivity> screen;

    @After
    public void close() {
        if (screen != null) screen.pause().stop().destroy();
        ShadowDialog.reset();
    }

    @Test
    public void playsAWholeGameToTheResultThenReplaysAndLeaves() {
        // The splash has unpacked the pictures, fonts and sounds before the menu opens a game.
        new resmap.ResourceLoader(Robolectric.buildActivity(android.app.Activity.class).get());
        screen = GameRulesTest.open("3", "20", false);
        RondaMainCPUActivity cpu = screen.get();
        idle(1000);
        // First deal: four cards of distinct ranks on the table, three in each hand; the non-dealer
        // begins (a CPU that begins has thrown its first card, still on its way to the table).
        List<Integer> table = GameRulesTest.tableRanks();
        assertEquals(4, table.size());
        assertEquals(4, new HashSet<>(table).size());
        assertEquals(3, cpu.ownerHand.getCards().size());
        assertEquals(cpu.isDealer ? 2 : 3, cpu.opponentHand.getCards().size());
        assertEquals(!cpu.isDealer, cpu.ownerHand.isMyTurn());
        assertEquals(30, cpu.cardDeck.size());
        for (Card c : cpu.opponentHand.getCards())
            assertFalse("CPU cards take no touch", cpu.getGameScene().isTouchAreaRegistered((ITouchArea) c.getSprite()));

        int plays = 0, lastOwn = 0, lastOpp = 0;
        for (int i = 0; i < 20000 && ShadowDialog.getLatestDialog() == null; i++) {
            if (cpu.ownerHand.isMyTurn() && !cpu.ownerHand.getCards().isEmpty()) {
                Card card = cpu.ownerHand.getCards().get(0);
                if (cpu.lastDarbaCard != null)
                    for (Card k : cpu.ownerHand.getCards()) if (k.getRank() == cpu.lastDarbaCard.getRank()) card = k;
                if (cpu.lastDarbaCard == null || card.getRank() == cpu.lastDarbaCard.getRank()) {
                    int held = cpu.ownerHand.getCards().size();
                    ITouchArea sprite = (ITouchArea) card.getSprite();
                    assertTrue(cpu.getGameScene().touch(sprite, card.getX() + 1, card.getY() + 1));
                    assertEquals(held - 1, cpu.ownerHand.getCards().size());
                    assertFalse("one card a turn", cpu.ownerHand.isMyTurn());
                    plays++;
                }
            }
            idle(100);
            // Scores only grow during a game (a spent deck is followed by a new one, scores kept).
            assertTrue(cpu.ownerHand.getScore() >= lastOwn && cpu.opponentHand.getScore() >= lastOpp);
            lastOwn = cpu.ownerHand.getScore();
            lastOpp = cpu.opponentHand.getScore();
        }
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("game over shows the result", result);
        assertTrue(cpu.gameOver);
        int own = cpu.ownerHand.getScore(), opp = cpu.opponentHand.getScore();
        assertTrue(own + " - " + opp, Math.max(own, opp) >= 20);
        assertTrue(plays > 0);
        assertEquals(own > opp ? "You win" : own < opp ? "You lose" : "Draw", shadowOf(result).getTitle().toString());
        assertTrue(shadowOf(result).getMessage().toString().contains(own + " - " + opp));

        // Replay: a new game from zero, dealt again.
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, cpu.ownerHand.getScore());
        assertEquals(0, cpu.opponentHand.getScore());
        assertFalse(cpu.gameOver);
        idle(1000);
        assertEquals(3, cpu.ownerHand.getCards().size());
        assertEquals(cpu.isDealer ? 2 : 3, cpu.opponentHand.getCards().size());
        assertEquals(30, cpu.cardDeck.size());

        // Back asks before leaving; yes goes back to the menu.
        cpu.onBackPressed();
        idle(100);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave this game?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent next = shadowOf(cpu).getNextStartedActivity();
        assertEquals(RondaOptionsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(cpu.isFinishing());
    }
}
