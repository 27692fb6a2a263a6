/*
 * Replays an intercepted calculator launch: the constructor stores the original arguments, and run
 * passes them to CalculatorLauncher.launch and returns null.
 */
package app.activity.action;

import com.norvofen.fd.app.AppActivity;
import com.norvofen.fd.ui.activity.CalculatorActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 切面环绕闭包：用保存的参数执行被拦截的计算器界面启动方法
 */
public class CalculatorActionTask extends AroundClosure {
    public CalculatorActionTask(Object[] methodParams) {
        super(methodParams);
    }

    @Override
    public Object run(Object[] params) {
        Object[] methodParams = this.state;
        // Expects three stored elements (launcher, AppActivity, JoinPoint), and a shorter array
        // throws ArrayIndexOutOfBoundsException.
        CalculatorActivity.CalculatorLauncher.launch(((CalculatorActivity.CalculatorLauncher) methodParams[0]), ((AppActivity) methodParams[1]), ((JoinPoint) methodParams[2]));
        return null;
    }
}
