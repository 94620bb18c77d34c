/*
 * Builds the information page entirely in code: a vertical layout inside a scroll view holds text
 * sections taken from string resources, followed by a back button that closes the activity. Each
 * section is one text view in the same teal color. Title-like sections are set in bold and the
 * rules block is underlined, both through spans over the whole text.
 */
package com.nortaren.ronda.game.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class RondaInfosActivity extends Activity {

    @Override
    public void onCreate(Bundle sIS) {

        super.onCreate(sIS);

        // Scrollable container for the whole page
        ScrollView scrollView = new ScrollView(this);
        // Fills the window in both directions; the same parameters are passed to setContentView.
        ViewGroup.LayoutParams scrollParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(scrollParams);
        // Sets the scroll view as the content view for the activity
        setContentView(scrollView, scrollParams);

        // Creates the main layout for the Activity
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding values are in pixels, not density-independent units.
        layout.setPadding(10, 10, 10, 10); // Adds some padding
        // Adds the informational text views
        addInfoTexts(layout);

        // Wraps the button's content and centers it horizontally in the vertical layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        Button buttonBack = new Button(this);
        buttonBack.setText(StringResourceIds.backButton);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the button is clicked, finish the activity.
                RondaInfosActivity.this.finish();
            }
        });
        // Added after every text section, so the button sits at the bottom of the page.
        layout.addView(buttonBack, params);

        // The layout is the scroll view's single child, which is all a ScrollView accepts.
        scrollView.addView(layout);
    }

    /**
     * Méthode privée pour ajouter les textes d'information à la mise en page.
     *
     * @param layout Le conteneur LinearLayout où les TextViews seront ajoutés.
     */
    private void addInfoTexts(ViewGroup layout) {
        // Section du Titre
        StringBuilder titleTextBuilder = new StringBuilder();
        titleTextBuilder.append("").append("");
        // The leading line break puts a blank line above the title.
        titleTextBuilder.append("\n").append(getString(StringResourceIds.appTitle));

        SpannableString spanneableAppTitle = new SpannableString(titleTextBuilder);
        // The span runs from 0 to the full length, so the whole title is bold.
        spanneableAppTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, spanneableAppTitle.length(), 0);
        TextView appTitle = new TextView(this);
        appTitle.setText(spanneableAppTitle);
        // Every text view repeats this color; changing the page's color means changing each of
        // these calls.
        appTitle.setTextColor(Color.parseColor("#005664"));
        layout.addView(appTitle);

        // Section d'Introduction
        StringBuilder mainTextBuilder = new StringBuilder();
        mainTextBuilder.append("");
        // Each line is followed by a line break, so the section ends with a trailing break that
        // leaves space before the next block.
        mainTextBuilder.append(getString(StringResourceIds.introLine1)).append("\n");
        mainTextBuilder.append(getString(StringResourceIds.introLine2)).append("\n");

        TextView mainText = new TextView(this);
        mainText.setText(mainTextBuilder);
        mainText.setTextColor(Color.parseColor("#005664"));
        layout.addView(mainText);

        // Section des Règles du Jeu
        StringBuilder rulesTextBuilder = new StringBuilder();
        rulesTextBuilder.append("");
        rulesTextBuilder.append(getString(StringResourceIds.rulesLine1)).append("\n");
        rulesTextBuilder.append(getString(StringResourceIds.rulesLine2)).append("\n");
        rulesTextBuilder.append(getString(StringResourceIds.rulesLine3)).append("\n");
        rulesTextBuilder.append(getString(StringResourceIds.rulesLine4)).append("\n");

        SpannableString spanneableRulesText = new SpannableString(rulesTextBuilder);
        // The underline covers all four rule lines, trailing breaks included.
        spanneableRulesText.setSpan(new UnderlineSpan(), 0, spanneableRulesText.length(), 0);
        TextView spannedRulesText = new TextView(this);
        spannedRulesText.setText(spanneableRulesText);
        spannedRulesText.setTextColor(Color.parseColor("#005664"));
        // A 5-pixel left indent, also used for the important note and the credits.
        spannedRulesText.setPadding(5, 0, 0, 0);
        layout.addView(spannedRulesText);

        StringBuilder rulesPlayersModeBuilder = new StringBuilder();
        rulesPlayersModeBuilder.append("");
        rulesPlayersModeBuilder.append(getString(StringResourceIds.playersModeLine1)).append("\n");
        rulesPlayersModeBuilder.append(getString(StringResourceIds.playersModeLine2)).append("\n");
        rulesPlayersModeBuilder.append(getString(StringResourceIds.playersModeLine3)).append("\n");
        rulesPlayersModeBuilder.append(getString(StringResourceIds.playersModeLine4)).append("\n");

        // The player-mode lines stay plain, with no span.
        TextView rulesPlayersMode = new TextView(this);
        rulesPlayersMode.setText(rulesPlayersModeBuilder);
        rulesPlayersMode.setTextColor(Color.parseColor("#005664"));
        layout.addView(rulesPlayersMode);

        // Section du Mode d'Emploi
        StringBuilder infoTextBuilder = new StringBuilder();
        infoTextBuilder.append("");
        infoTextBuilder.append(getString(StringResourceIds.infoTitle));

        SpannableString spannableInfoText = new SpannableString(infoTextBuilder);
        // Only the heading of the instructions section is bold; its body comes in the sections
        // below.
        spannableInfoText.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableInfoText.length(), 0);
        TextView spannedInfoText = new TextView(this);
        spannedInfoText.setText(spannableInfoText);
        spannedInfoText.setTextColor(Color.parseColor("#005664"));
        layout.addView(spannedInfoText);


        // Explication de la section VERSUS
        StringBuilder versusTextBuilder = new StringBuilder();
        versusTextBuilder.append("");
        versusTextBuilder.append(getString(StringResourceIds.versusTitle));

        SpannableString spanneableVersusText = new SpannableString(versusTextBuilder);
        // Bold heading for the versus section, set like the other headings.
        spanneableVersusText.setSpan(new StyleSpan(Typeface.BOLD), 0, spanneableVersusText.length(), 0);
        TextView versusText = new TextView(this);
        versusText.setText(spanneableVersusText);
        versusText.setTextColor(Color.parseColor("#005664"));
        layout.addView(versusText);


        // Tutoriel et notations
        StringBuilder versusGameModeTextBuilder = new StringBuilder();
        versusGameModeTextBuilder.append("");
        versusGameModeTextBuilder.append(getString(StringResourceIds.versusGameModeLine1)).append("\n");
        versusGameModeTextBuilder.append(getString(StringResourceIds.versusGameModeLine2)).append("\n");
        versusGameModeTextBuilder.append(getString(StringResourceIds.versusGameModeLine3)).append("\n");
        versusGameModeTextBuilder.append(getString(StringResourceIds.versusGameModeLine4)).append("\n");
        versusGameModeTextBuilder.append(getString(StringResourceIds.versusGameModeLine5)).append("\n");
        versusGameModeTextBuilder.append(getString(StringResourceIds.versusGameModeLine6)).append("\n");

        // The six versus game-mode lines are shown as plain text.
        TextView infoText = new TextView(this);
        infoText.setText(versusGameModeTextBuilder);
        infoText.setTextColor(Color.parseColor("#005664"));
        layout.addView(infoText);

        // Dernière note importante
        StringBuilder imPTextBuilder = new StringBuilder();
        imPTextBuilder.append("");
        imPTextBuilder.append(getString(StringResourceIds.importantNote));

        SpannableString spanneableImP = new SpannableString(imPTextBuilder);
        // The whole note is bold, and it carries the same indent as the rules.
        spanneableImP.setSpan(new StyleSpan(Typeface.BOLD), 0, spanneableImP.length(), 0);
        TextView imP = new TextView(this);
        imP.setText(spanneableImP);
        imP.setTextColor(Color.parseColor("#005664"));
        imP.setPadding(5, 0, 0, 0);
        layout.addView(imP);

        // Section des crédits
        StringBuilder creditsTextBuilder = new StringBuilder();
        creditsTextBuilder.append("");
        creditsTextBuilder.append(getString(StringResourceIds.creditsLine1)).append("\n");
        creditsTextBuilder.append(getString(StringResourceIds.creditsLine2)).append("\n");
        creditsTextBuilder.append(getString(StringResourceIds.creditsLine3)).append("\n");
        creditsTextBuilder.append(getString(StringResourceIds.creditsLine4)).append("\n");
        creditsTextBuilder.append(getString(StringResourceIds.creditsLine5)).append("\n");
        creditsTextBuilder.append(getString(StringResourceIds.creditsLine6)).append("\n");
        creditsTextBuilder.append(getString(StringResourceIds.creditsLine7)).append("\n");
        creditsTextBuilder.append(getString(StringResourceIds.creditsLine8)).append("\n");
        creditsTextBuilder.append(getString(StringResourceIds.creditsLine9)).append("\n");
        creditsTextBuilder.append(getString(StringResourceIds.creditsLine10)).append("\n");
        creditsTextBuilder.append(getString(StringResourceIds.creditsLine11)).append("\n");
        creditsTextBuilder.append(getString(StringResourceIds.creditsLine12)).append("\n");


        SpannableString spanneableCredits = new SpannableString(creditsTextBuilder);
        // A NORMAL style span applies no bold or italic, so the credits look the same as unspanned
        // text.
        spanneableCredits.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanneableCredits.length(), 0);
        // Holds the twelve credit lines; as the last section it sits just above the back button.
        TextView Credits = new TextView(this);
        Credits.setText(spanneableCredits);
        Credits.setTextColor(Color.parseColor("#005664"));
        Credits.setPadding(5, 0, 0, 0);
        layout.addView(Credits);
    }
}
