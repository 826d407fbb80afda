package app.callback;

import com.galtaren.android.R;

import s4.w_2;

public class BackupNavigation {

    public static w_2 actionBackupAction() {

        // Returns a new action object for R.id.actionBackup on every call.
        return new s4.a_2(R.id.actionBackup);

    }

}
