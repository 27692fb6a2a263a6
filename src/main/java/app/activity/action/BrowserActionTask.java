/*
 * Holds the arguments of an intercepted browser launch and replays them through
 * BrowserLauncher.launch when run is called, ignoring run's own argument and always returning
 * null.
 */
package app.activity.action;

import com.norvofen.fd.app.AppActivity;
import com.norvofen.fd.ui.activity.BrowserActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 切面环绕闭包：用保存的参数执行被拦截的浏览器界面启动方法
 */
public class BrowserActionTask extends AroundClosure {
    public BrowserActionTask(Object[] methodParams) {
        super(methodParams);
    }

    @Override
    public Object run(Object[] params) throws NoSuchMethodException {
        Object[] methodParams = this.state;
        // The stored order must be launcher, AppActivity, String, JoinPoint.
        BrowserActivity.BrowserLauncher.launch(((BrowserActivity.BrowserLauncher) methodParams[0]), ((AppActivity) methodParams[1]), ((String) methodParams[2]), ((JoinPoint) methodParams[3]));
        return null;
    }
}
