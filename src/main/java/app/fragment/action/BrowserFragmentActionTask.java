/*
 * Replays an intercepted BrowserFragment launcher call with the stored arguments. Unlike the
 * activity closures, it returns the value that BrowserFragmentLauncher.launch produces.
 */
package app.fragment.action;

import com.norvofen.fd.ui.fragment.BrowserFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 切面环绕闭包：用保存的参数执行被拦截的浏览器碎片方法，并返回其结果
 */
public class BrowserFragmentActionTask extends AroundClosure {
    public BrowserFragmentActionTask(Object[] methodParams) {
        super(methodParams);
    }

    @Override
    public Object run(Object[] params) {
        Object[] methodParams = this.state;
        // The stored order is launcher, String, JoinPoint.
        return BrowserFragment.BrowserFragmentLauncher.launch(((BrowserFragment.BrowserFragmentLauncher) methodParams[0]), ((String) methodParams[1]), ((JoinPoint) methodParams[2]));
    }
}
