package ma.solverel.store.consent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.ads.consent.AdProvider;

import java.util.List;

import callbacks.ConsentListener;
import ma.solverel.modules.R;

/**
 * The consent question as a dialog (GDPRUtils.showCustomDialog). It holds the GDPR view, which
 * stores the answer; then the dialog closes and the consent listener is called. With isError the
 * failure text is shown above the question.
 */
public class GDPRDialog extends DialogFragment {

    private boolean isError;
    private boolean settings;
    private String errorMsg;
    private ConsentListener afterGDPR;

    public static GDPRDialog newInstance(boolean isError, List<AdProvider> adProviders, boolean settings, String errorMsg, ConsentListener afterGDPR) {
        GDPRDialog dialog = new GDPRDialog();
        dialog.isError = isError;
        dialog.settings = settings;
        dialog.errorMsg = errorMsg;
        dialog.afterGDPR = afterGDPR;
        GDPRViewManager.adProviders = adProviders;
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.gdpr_view, null);
        if (isError) {
            TextView error = view.findViewById(R.id.gdprError);
            error.setText(getString(R.string.gdpr_error, errorMsg));
            error.setVisibility(View.VISIBLE);
        }
        new GDPRViewManager(requireActivity(), settings).init(view, () -> {
            dismissAllowingStateLoss();
            if (afterGDPR != null)
                afterGDPR.onConsentResult(true);
        });
        return new AlertDialog.Builder(requireActivity()).setView(view).create();
    }
}
