/*
 * Replays an intercepted registration launch by passing the arguments kept from construction to
 * RegisterLauncher.launch and returning null.
 */
package app.activity.action;

import com.norvofen.fd.ui.activity.RegisterActivity;
import com.hjq.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 切面环绕闭包：用保存的参数执行被拦截的注册界面启动方法
 */
public class RegisterActionTask extends AroundClosure {
    public RegisterActionTask(Object[] methodParams) {
        super(methodParams);
    }

    @Override
    public Object run(Object[] params) {
        Object[] methodParams = this.state;
        // The stored order is launcher, BaseActivity, two Strings, RegisterOption, JoinPoint, and
        // a wrong type in any slot throws ClassCastException.
        RegisterActivity.RegisterLauncher.launch(((RegisterActivity.RegisterLauncher) methodParams[0]), ((BaseActivity) methodParams[1]), ((String) methodParams[2]), ((String) methodParams[3]), ((RegisterActivity.RegisterOption) methodParams[4]), ((JoinPoint) methodParams[5]));
        return null;
    }
}
