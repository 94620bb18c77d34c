/*
 * Shows a consent screen by adding an inflated progress pane to the layout's container and
 * starting a GDPRUtils request that reports back through a listener.
 */
package ma.solverel.store.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import resources.IconResources;
import resources.TextResources;

import ma.solverel.modules.utils.IPreferenceActivity;
import ma.solverel.store.consent.GDPRUtils;

import callbacks.ConsentListener;

/**
 * Hosts the consent flow, with its inflated progress pane, and closes its own task once a result
 * arrives.
 */
public class ConsentActivity extends AppCompatActivity implements IPreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(TextResources.consentActivityLayout);
		ViewGroup consentContainer = findViewById(IconResources.consentContainer);
		// Inflating with a null root ignores the pane's XML layout parameters, so addView gives it
		// the container's defaults.
		RelativeLayout progressPane = (RelativeLayout) LayoutInflater.from(this).inflate(TextResources.consentPaneLayout, null, false);
		consentContainer.addView(progressPane);
		progressPane.setVisibility(View.VISIBLE);
		GDPRUtils consentController = new GDPRUtils(this, progressPane, true, new ConsentListener() {
			@Override
			public void onConsentResult(boolean isConsentReady) {
				// The result flag is ignored, so the task is removed whether or not consent is
				// ready.
				finishAndRemoveTask();
			}
		});
		consentController.consentRequest();
	}

}
