package com.nortaren.ronda.game.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.andengine.entity.scene.ITouchArea;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cards.Card;
import logic.Deck;
import prefs.PreferencesHelper;
import table.CardSlot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the CPU game rests on, each on a stacked deck: the deck is the game's own card list
 * (cardDeck), set before the first deal, whose first four cards go to the table, the next three to
 * the CPU and the three after to the player; the player (not the dealer) plays first. Moves are
 * touches on the player's cards; the CPU answers through its own level code.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    static final String TABLE = "oros_6 oros_7 oros_10 oros_11 ";
    private final List<ActivityController<RondaMainCPUActivity>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<RondaMainCPUActivity> c : opened) c.pause().stop().destroy();
        ShadowDialog.reset();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen as the menu opens it, with the given settings. */
    static ActivityController<RondaMainCPUActivity> open(String level, String maxScore, boolean cafard) {
        PreferencesHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("level_cat", level).putString("maxscore_cat", maxScore)
                .putBoolean("cafard_effect", cafard).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RondaMainCPUActivity.class);
        intent.putExtra("topPlayerNameOn", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(RondaMainCPUActivity.class, intent).setup();
    }

    /** Opens the screen and stacks its deck: table, CPU hand, player hand, then the rest in order. */
    private RondaMainCPUActivity deal(String level, String maxScore, String stacked) {
        ActivityController<RondaMainCPUActivity> c = open(level, maxScore, false);
        opened.add(c);
        RondaMainCPUActivity cpu = c.get();
        List<Card> deck = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String s : stacked.trim().split("\\s+")) names.add(s);
        for (String suit : new String[]{"bastos", "copas", "espadas", "oros"})
            for (int rank : Card.RANKS)
                if (!names.contains(suit + "_" + rank)) names.add(suit + "_" + rank);
        for (String n : names) deck.add(new Card(n.split("_")[0], Integer.parseInt(n.split("_")[1])));
        assertEquals(40, deck.size());
        cpu.cardDeck = deck;
        cpu.isDealer = false;
        idle(1000);
        assertEquals(3, cpu.ownerHand.getCards().size());
        assertEquals(3, cpu.opponentHand.getCards().size());
        return cpu;
    }

    /** The player touches a card of the given rank; true when the game takes it. */
    static boolean touch(RondaMainCPUActivity cpu, int rank) {
        for (Card c : cpu.ownerHand.getCards())
            if (c.getRank() == rank)
                return cpu.getGameScene().touch((ITouchArea) c.getSprite(), c.getSprite().getX() + 1, c.getSprite().getY() + 1);
        throw new AssertionError("no " + rank + " in " + cpu.ownerHand.getCards());
    }

    static List<Integer> tableRanks() {
        List<Integer> ranks = new ArrayList<>();
        for (CardSlot s : Deck.getSlots()) if (s.getCard() != null) ranks.add(s.getCard().getRank());
        java.util.Collections.sort(ranks);
        return ranks;
    }

    @Test
    public void captureTakesTheFollowingRunAndEmptyingTheTableIsAMissa() {
        RondaMainCPUActivity cpu = deal("2", "20",
                "bastos_6 bastos_7 bastos_10 bastos_12  copas_1 copas_12 copas_3  copas_6 oros_2 oros_5");
        assertEquals(List.of(6, 7, 10, 12), tableRanks());
        assertTrue(touch(cpu, 6));
        idle(2000);
        // 6 takes the 6 and the run 7, 10 (7 is followed by 10); the run stops where 11 is missing.
        assertEquals(4, cpu.ownerHand.getCaptured());
        assertEquals(0, cpu.ownerHand.getScore());
        // The CPU (level 2) takes the lone 12 with its 12: the table is empty, a missa, one point.
        assertEquals(2, cpu.opponentHand.getCaptured());
        assertEquals(1, cpu.opponentHand.getScore());
        assertEquals(List.of(), tableRanks());
        assertEquals(List.of(1, 3), ranks(cpu.opponentHand.getCards()));
        // A card matching nothing stays on the table.
        assertTrue(cpu.ownerHand.isMyTurn());
        assertTrue(touch(cpu, 5));
        idle(600);
        assertTrue(tableRanks().contains(5));
        assertEquals(4, cpu.ownerHand.getCaptured());
    }

    private static List<Integer> ranks(List<Card> cards) {
        List<Integer> r = new ArrayList<>();
        for (Card c : cards) r.add(c.getRank());
        java.util.Collections.sort(r);
        return r;
    }

    @Test
    public void rondaAndTringaScoreWhenTheHandsAreDealt() {
        // CPU hand, player hand, expected CPU score, expected player score.
        String[][] cases = {
                {"copas_1 copas_3 copas_4", "bastos_2 copas_2 bastos_5", "0", "1"},          // lone ronda
                {"copas_1 copas_3 copas_4", "bastos_2 copas_2 espadas_2", "0", "5"},         // lone tringa
                {"copas_3 bastos_3 copas_4", "bastos_2 copas_2 espadas_2", "0", "6"},        // tringa against ronda
                {"copas_3 bastos_3 copas_4", "bastos_2 copas_2 bastos_5", "2", "0"},         // higher ronda takes 2
                {"copas_3 bastos_3 copas_4", "espadas_3 oros_3 bastos_5", "1", "1"},         // equal rondas share
                {"copas_4 bastos_4 espadas_4", "bastos_2 copas_2 espadas_2", "10", "0"},     // higher tringa takes 10
        };
        for (String[] c : cases) {
            RondaMainCPUActivity cpu = deal("2", "20", TABLE + c[0] + " " + c[1]);
            String hands = c[0] + " / " + c[1];
            assertEquals(hands, Integer.parseInt(c[2]), cpu.opponentHand.getScore());
            assertEquals(hands, Integer.parseInt(c[3]), cpu.ownerHand.getScore());
        }
    }

    @Test
    public void darbaCountsOneTwoThreeAndAnAnswerDoublesIt() {
        // The player puts a 5; the CPU (level 2) takes it at once: a darba, counted 1-2-3.
        RondaMainCPUActivity cpu = deal("2", "20", TABLE + "copas_5 copas_3 copas_1  bastos_5 espadas_5 bastos_12");
        assertEquals(1, cpu.ownerHand.getScore()); // ronda of 5
        assertTrue(touch(cpu, 5));
        idle(1200);
        assertNotNull(cpu.lastDarbaCard);
        assertEquals(5, cpu.lastDarbaCard.getRank());
        assertTrue(cpu.numberOneSprite.isVisible() || cpu.numberTwoSprite.isVisible());
        // During the count the player may only answer with a 5.
        assertTrue(cpu.ownerHand.isMyTurn());
        assertFalse(touch(cpu, 12));
        assertTrue(touch(cpu, 5));
        idle(600);
        assertEquals(5, cpu.lastDarbaCard.getRank());
        assertEquals(0, cpu.opponentHand.getCaptured());
        idle(3000);
        // The answer wins: darba of 2 (+2), the three 5s and the run 6 7 10 11, and the empty table (+1).
        assertNull(cpu.lastDarbaCard);
        assertEquals(7, cpu.ownerHand.getCaptured());
        assertEquals(1 + 2 + 1, cpu.ownerHand.getScore());
        assertEquals(0, cpu.opponentHand.getScore());
        assertFalse(cpu.numberThreeSprite.isVisible());
        assertEquals(1, cpu.opponentHand.getCards().size()); // the CPU played again after the count
    }

    @Test
    public void eachCpuLevelAnswersADarbaItsWay() {
        // The player puts a 5, the CPU plays the first 2 of its tringa (+5), the player takes it: a darba.
        for (String level : new String[]{"1", "2", "3"}) {
            RondaMainCPUActivity cpu = deal(level, "20", TABLE + "copas_2 espadas_2 oros_2  bastos_2 bastos_5 bastos_12");
            assertEquals(5, cpu.opponentHand.getScore());
            assertTrue(touch(cpu, 5));
            idle(1200);
            assertEquals(List.of(2, 5, 6, 7, 10, 11), tableRanks());
            assertTrue(touch(cpu, 2));
            idle(4000);
            if (level.equals("1")) {
                // Level 1 never answers a darba: the player takes the two 2s, +1.
                assertEquals(level, 1, cpu.ownerHand.getScore());
                assertEquals(level, 2, cpu.ownerHand.getCaptured());
                assertEquals(level, 5, cpu.opponentHand.getScore());
            } else {
                // Levels 2 and 3 answer with their next 2 and take the three 2s, +2.
                assertEquals(level, 0, cpu.ownerHand.getScore());
                assertEquals(level, 3, cpu.opponentHand.getCaptured());
                assertEquals(level, 7, cpu.opponentHand.getScore());
            }
        }
    }

    /** Plays the player's cards, lowest first, until both hands are empty. */
    private static void playOutDeal(RondaMainCPUActivity cpu) {
        for (int i = 0; i < 100 && !(cpu.ownerHand.getCards().isEmpty() && cpu.opponentHand.getCards().isEmpty()); i++) {
            if (cpu.ownerHand.isMyTurn() && !cpu.ownerHand.getCards().isEmpty())
                touch(cpu, ranks(cpu.ownerHand.getCards()).get(0));
            idle(250);
        }
    }

    @Test
    public void aDealEndsWhenBothHandsAreEmptyAndTheGameAtTheMaximumScore() {
        String stacked = TABLE + "copas_1 copas_3 copas_4  bastos_2 copas_2 espadas_2";
        RondaMainCPUActivity cpu = deal("2", "20", stacked);
        playOutDeal(cpu);
        idle(1500);
        // Under the maximum: the next hands come from the deck.
        assertEquals(3, cpu.ownerHand.getCards().size());
        assertEquals(3, cpu.opponentHand.getCards().size());
        assertEquals(24, cpu.cardDeck.size());
        assertFalse(cpu.gameOver);
        assertNull(ShadowDialog.getLatestDialog());

        cpu = deal("2", "5", stacked);
        assertEquals(5, cpu.ownerHand.getScore()); // the tringa reaches the maximum, the deal goes on
        assertFalse(cpu.gameOver);
        playOutDeal(cpu);
        idle(1500);
        assertTrue(cpu.gameOver);
        assertTrue(cpu.ownerHand.getCards().isEmpty());
        assertEquals(30, cpu.cardDeck.size());
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(result);
        assertTrue(result.isShowing());
        assertEquals("You win", shadowOf(result).getTitle().toString());
        assertTrue(shadowOf(result).getMessage().toString().contains(cpu.ownerHand.getScore() + " - 0"));
    }

    @Test
    public void catchingTheCockroachGivesAPoint() {
        ActivityController<RondaMainCPUActivity> c = open("2", "1000", true);
        opened.add(c);
        RondaMainCPUActivity cpu = c.get();
        idle(1000);
        // The cockroach crosses now and then (1 in 200 plays): play on until it shows.
        for (int i = 0; i < 40000 && (cpu.bannerSprite == null || !cpu.bannerSprite.isVisible()); i++) {
            if (cpu.ownerHand.isMyTurn() && !cpu.ownerHand.getCards().isEmpty()) {
                List<Card> hand = cpu.ownerHand.getCards();
                Card card = hand.get(0);
                if (cpu.lastDarbaCard != null)
                    for (Card k : hand) if (k.getRank() == cpu.lastDarbaCard.getRank()) card = k;
                cpu.getGameScene().touch((ITouchArea) card.getSprite(), 1, 1);
            }
            idle(50);
        }
        assertTrue("the cockroach showed", cpu.bannerSprite.isVisible());
        int score = cpu.ownerHand.getScore();
        assertTrue(cpu.getGameScene().touch(cpu.bannerSprite, cpu.bannerSprite.getX(), cpu.bannerSprite.getY()));
        assertEquals(score + 1, cpu.ownerHand.getScore());
        assertEquals(1, cpu.ownerHand.getCafards());
        assertFalse(cpu.bannerSprite.isVisible());
        assertFalse(cpu.getGameScene().isTouchAreaRegistered(cpu.bannerSprite));
    }
}
