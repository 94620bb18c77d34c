package com.nortaren.ronda.game.activity.ext;

import cards.Card;

import java.util.List;

/**
 * Final step of the number sequence. It hides sprite three, then either finishes the capture or
 * holds it as pending.
 */
class SpriteResultRunnable implements Runnable {
    final ResultSpriteListener listener;

    SpriteResultRunnable(ResultSpriteListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        // The shared stage counter keeps this from running more than once
        try {
            if (listener.callback.stage[0] == 1) {
                listener.callback.stage[0]++;
                listener.callback.animator.ext.numberThreeSprite.clearEntityModifiers();
                listener.callback.animator.ext.numberThreeSprite.clearUpdateHandlers();
                listener.callback.animator.ext.numberThreeSprite.setVisible(false);

                boolean skipReveal = false;
                // Checked only when appVersionCode is above 31, the game is NET or Online, and the
                // move is not remote. A null gameType skips this check.
                if (listener.callback.animator.ext.appVersionCode > 31 && (listener.callback.animator.ext.gameType != null && (listener.callback.animator.ext.gameType.equals("NET") || listener.callback.animator.ext.gameType.equals("Online"))) && !listener.callback.animator.isRemote) {
                    List<Card> opponentCards = listener.callback.animator.ext.opponentHand.getCards();
                    // The hand to check is the one on the other side of the taker. If the
                    // taker is the opponent hand, the owner hand is checked.
                    if (listener.callback.animator.taker == listener.callback.animator.ext.opponentHand) {
                        opponentCards = listener.callback.animator.ext.ownerHand.getCards();
                    }
                    if (!opponentCards.isEmpty()) {
                        for (Card opponentCard: opponentCards) {

                            // If any card in that hand has the same value as the slot card, the
                            // capture is not revealed now.
                            if (opponentCard.getValue() == listener.callback.animator.card.getValue()) {
                                skipReveal = true;
                                break;
                            }
                        }
                    }
                    if (skipReveal) {
                        listener.callback.animator.ext.pendingSlot = listener.callback.animator.slot;
                        listener.callback.animator.ext.pendingCard = listener.callback.animator.card;
                        listener.callback.animator.ext.pendingTaker = listener.callback.animator.taker;
                        // In this branch isRemote is always false, so pendingRemote is set to
                        // false.
                        listener.callback.animator.ext.pendingRemote = listener.callback.animator.isRemote;
                        // No reveal at this point
                    }
                }
                if (!skipReveal) {
                    // Normal path: the taker is deactivated and lastDarbaCard is cleared
                    // before earnMatchedCards runs with 0.
                    listener.callback.animator.taker.setActive(false);

                    listener.callback.animator.ext.lastDarbaCard = null;
                    listener.callback.animator.ext.earnMatchedCards(listener.callback.animator.slot, listener.callback.animator.card, listener.callback.animator.taker, 0, listener.callback.animator.isRemote);
                    if (listener.callback.animator.ext.gameType != null && (listener.callback.animator.ext.gameType.equals("NET") || listener.callback.animator.ext.gameType.equals("Online"))) {
                        // In network games only a remote move calls sendYouCanTakeIt. A local move
                        // does not.
                        if (listener.callback.animator.isRemote) {
                            listener.callback.animator.ext.sendYouCanTakeIt();
                        }
                    }
                }
            }
        } catch (Exception e) {
            listener.callback.animator.ext.handleException(listener.callback.animator.ext, e, "DarbaThread-sprTexNumber3");

        }
    }
}
