/*
 * Collects a name, an email and a link from three text fields and, when all three are filled,
 * sends them to an email app through the system chooser as a three-line body under a fixed
 * subject.
 */
package com.ralvedor.common.ui.fragment;

import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvedor.common.util.Constants;
import com.ralvedor.common.util.SnackbarHelper;
import com.ralvedor.pubcrts.R;

public class CollaborationFragment extends BaseFragment {

    @BindView(R.id.name_edit_text)
    EditText nameEditText;
    @BindView(R.id.email_edit_text)
    EditText emailEditText;
    @BindView(R.id.url_edit_text)
    EditText urlEditText;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_collaboration;
    }

    @OnClick(R.id.send_button)
    void onSendClick() {
        String name = nameEditText.getText().toString();
        String email = emailEditText.getText().toString();
        String url = urlEditText.getText().toString();
        // Any empty field stops the send and shows an indefinite snackbar; the text is not
        // trimmed, so input made only of spaces counts as filled.
        if (name.isEmpty() || email.isEmpty() || url.isEmpty()) {
            SnackbarHelper.showIndefiniteSnackbarRes(getView(), R.string.all_fields_should_be_fill);
            return;
        }
        // For name N, email E and link L the body is 'Name : N', 'Email : E' and 'Link : L' on
        // three lines, with no newline after the last.
        StringBuilder message = new StringBuilder();
        message.append("Name : ").append(name).append("\n");
        message.append("Email : ").append(email).append("\n");
        message.append("Link : ").append(url);

        String subject = getString(R.string.collaboration);
        String text = message.toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        // The recipient list holds the support address, or is empty when that constant is null, in
        // which case the user fills in the recipient.
        intent.putExtra(Intent.EXTRA_EMAIL, Constants.SUPPORT_EMAIL != null ? new String[]{Constants.SUPPORT_EMAIL} : new String[0]);
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        startActivity(Intent.createChooser(intent, getString(R.string.caption_email_chooser)));
    }
}
