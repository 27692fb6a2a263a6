/*
 * Replays an intercepted QR-code screen launch: run forwards the stored launcher, AppActivity and
 * JoinPoint to QRCodeLauncher.launch and returns null.
 */
package app.activity.action;

import com.norvofen.fd.app.AppActivity;
import com.norvofen.fd.ui.activity.QRCodeActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 切面环绕闭包：用保存的参数执行被拦截的二维码界面启动方法
 */
public class QRCodeActionTask extends AroundClosure {
    public QRCodeActionTask(Object[] methodParams) {
        super(methodParams);
    }

    @Override
    public Object run(Object[] params) {
        Object[] methodParams = this.state;
        // The run argument is ignored, and only the constructor's array is used.
        QRCodeActivity.QRCodeLauncher.launch(((QRCodeActivity.QRCodeLauncher) methodParams[0]), ((AppActivity) methodParams[1]), ((JoinPoint) methodParams[2]));
        return null;
    }
}
