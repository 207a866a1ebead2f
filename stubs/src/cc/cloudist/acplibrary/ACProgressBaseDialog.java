// Stand-in for the ACProgress library (not served): the base of its progress dialogs.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;

public class ACProgressBaseDialog extends Dialog {

    protected ACProgressBaseDialog(Context context) {
        super(context);
    }
}
