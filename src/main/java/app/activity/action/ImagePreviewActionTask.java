package app.activity.action;

import com.norvofen.fd.app.AppActivity;
import com.norvofen.fd.ui.activity.ImagePreviewActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import java.util.List;

/**
 * 切面环绕闭包：用保存的参数执行被拦截的图片预览界面启动方法
 */
public class ImagePreviewActionTask extends AroundClosure {
    public ImagePreviewActionTask(Object[] methodParams) {
        super(methodParams);
    }

    @Override
    public Object run(Object[] params) {
        Object[] methodParams = this.state;
        // Stored order is launcher, AppActivity, raw List, a value through Conversions.intValue,
        // JoinPoint. The List cast checks only the list, not its elements.
        ImagePreviewActivity.ImagePreviewLauncher.launch(((ImagePreviewActivity.ImagePreviewLauncher) methodParams[0]), ((AppActivity) methodParams[1]), ((List) methodParams[2]), Conversions.intValue(methodParams[3]), ((JoinPoint) methodParams[4]));
        return null;
    }
}
