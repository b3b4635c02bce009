/*
 * Shows the rationale dialog for a permission request. The requested permissions are turned into
 * readable names and comma-joined between two string resources, and a common dialog lets the user
 * resume or abandon the pending request through the RequestExecutor.
 */
package com.sytevio.wq.component.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.DialogUtil;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public final class DefaultRationale implements Rationale<List<String>> {

        @Override
        public void showRationale(final Context ctx, List<String> permissions, final RequestExecutor executor) {
            List<String> permissionNames = Permission.transformText(ctx, permissions);
            String message = ctx.getString(R.string.message_permission_always_failed) + TextUtils.join(",", permissionNames)
                    + ctx.getString(R.string.message_permission_always_failed_end);
            DialogInterface.OnClickListener dialogInterface = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirm resumes the permission request and cancel aborts it; any other
                    // button value leaves the executor untouched, and the dialog is dismissed in
                    // every case.
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            executor.execute();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            executor.cancel();
                            break;
                    }
                    dialog.dismiss();
                }
            };
            // DialogUtil builds the dialog from the listener, the message and three resource
            // strings; show is called here, so callers get a visible dialog.
            DialogUtil.initCommonDialog(ctx,dialogInterface,message,ctx.getString(R.string.dialog_notice),ctx.getString(R.string.dialog_confirm),ctx.getString(R.string.dialog_cancel)).show();
        }
    }
