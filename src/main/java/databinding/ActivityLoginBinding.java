/*
 * Holds the views of the login layout, each looked up once from the given root through
 * RequiredViews.find. A screen inflates the layout, calls bind and then reads the public fields.
 * Unlike the other bindings here, it keeps no root and does not implement ViewBinding.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galletor.data.rec.gj.R;

import app.retrieve.binding.RequiredViews;

/** Views of the two login screens: phone and code fields, the code and login buttons, agreement and tip. */
public final class ActivityLoginBinding {
    public final TextView agreementText;
    public final TextView tipText;
    public final TextView sendCodeButton;
    public final View backButton;
    public final Button loginButton;
    public final EditText phoneEdit;
    public final EditText codeEdit;
    public final CheckBox agreementCheckBox;

    /**
     * The constructor is private, so bind is the only way to build one; each field takes the view
     * under the id of the same name.
     */
    private ActivityLoginBinding(View root) {
        agreementText = RequiredViews.find(root, R.id.agreementText);
        tipText = RequiredViews.find(root, R.id.tipText);
        sendCodeButton = RequiredViews.find(root, R.id.sendCodeButton);
        backButton = RequiredViews.find(root, R.id.backButton);
        loginButton = RequiredViews.find(root, R.id.loginButton);
        phoneEdit = RequiredViews.find(root, R.id.phoneEdit);
        codeEdit = RequiredViews.find(root, R.id.codeEdit);
        agreementCheckBox = RequiredViews.find(root, R.id.agreementCheckBox);
    }

    public static ActivityLoginBinding bind(View rootView) {
        return new ActivityLoginBinding(rootView);
    }
}
