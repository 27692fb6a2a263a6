package app.activity.action;

import com.norvofen.fd.app.AppActivity;
import com.norvofen.fd.ui.activity.CameraActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * 切面环绕闭包：用保存的参数执行被拦截的拍照界面启动方法
 */
public class CameraActionTask extends AroundClosure {
    public CameraActionTask(Object[] methodParams) {
        super(methodParams);
    }

    @Override
    public Object run(Object[] params) {
        Object[] methodParams = this.state;
        // Uses only the array given at construction: launcher, AppActivity, slot 2 via
        // Conversions.booleanValue, CameraOption, JoinPoint. Fewer than five elements throws
        // ArrayIndexOutOfBoundsException.
        CameraActivity.CameraLauncher.launch(((CameraActivity.CameraLauncher) methodParams[0]), ((AppActivity) methodParams[1]), Conversions.booleanValue(methodParams[2]), ((CameraActivity.CameraOption) methodParams[3]), ((JoinPoint) methodParams[4]));
        return null;
    }
}
