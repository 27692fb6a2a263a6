/*
 * Replays an intercepted password-reset launch by handing the arguments stored at construction to
 * PasswordResetLauncher.launch. The array passed to run is not read, and null is returned.
 */
package app.activity.action;

import com.norvofen.fd.app.AppActivity;
import com.norvofen.fd.ui.activity.PasswordResetActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 重置密码界面入口
 */

public class PasswordResetActionTask extends AroundClosure {
    public PasswordResetActionTask(Object[] methodParams) {
        super(methodParams);
    }

    @Override
    public Object run(Object[] params) {
        Object[] methodParams = this.state;
        // The order is launcher, AppActivity, two Strings, JoinPoint, and a wrong type in any slot
        // throws ClassCastException.
        PasswordResetActivity.PasswordResetLauncher.launch(((PasswordResetActivity.PasswordResetLauncher) methodParams[0]), ((AppActivity) methodParams[1]), ((String) methodParams[2]), ((String) methodParams[3]), ((JoinPoint) methodParams[4]));
        return null;
    }
}
