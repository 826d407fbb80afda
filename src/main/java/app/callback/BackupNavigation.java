/*
 * Builds the argument-free navigation directions for the R.id.actionBackup action.
 */
package app.callback;

import com.galtaren.android.R;

import androidx.navigation.NavDirections;

public class BackupNavigation {

    public static NavDirections actionBackupAction() {

        return new androidx.navigation.ActionOnlyNavDirections(R.id.actionBackup);

    }

}
