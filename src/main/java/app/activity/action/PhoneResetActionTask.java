/*
 * Replays an intercepted phone-reset launch with the arguments stored at construction, passing
 * them to PhoneResetLauncher.launch and returning null.
 */
package app.activity.action;

import android.content.Context;

import com.norvofen.fd.ui.activity.PhoneResetActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 重置手机号界面入口
 */

public class PhoneResetActionTask extends AroundClosure {
    public PhoneResetActionTask(Object[] methodParams) {
        super(methodParams);
    }

    @Override
    public Object run(Object[] params) {
        Object[] methodParams = this.state;
        // Slot 1 is cast to Context rather than AppActivity, so any Context stored there is
        // accepted.
        PhoneResetActivity.PhoneResetLauncher.launch(((PhoneResetActivity.PhoneResetLauncher) methodParams[0]), ((Context) methodParams[1]), ((String) methodParams[2]), ((JoinPoint) methodParams[3]));
        return null;
    }
}
