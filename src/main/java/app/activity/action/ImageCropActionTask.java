package app.activity.action;

import com.norvofen.fd.app.AppActivity;
import com.norvofen.fd.ui.activity.ImageCropActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import java.io.File;

/**
 * 切面环绕闭包：用保存的参数执行被拦截的图片裁剪界面启动方法
 */
public class ImageCropActionTask extends AroundClosure {
    public ImageCropActionTask(Object[] methodParams) {
        super(methodParams);
    }

    @Override
    public Object run(Object[] params) {
        Object[] methodParams = this.state;
        // Needs seven stored elements in this order: launcher, AppActivity, File, two values
        // through Conversions.intValue, ImageCropOption, JoinPoint. The run argument is ignored, and null
        // is always returned.
        ImageCropActivity.ImageCropLauncher.launch(((ImageCropActivity.ImageCropLauncher) methodParams[0]), ((AppActivity) methodParams[1]), ((File) methodParams[2]), Conversions.intValue(methodParams[3]), Conversions.intValue(methodParams[4]), ((ImageCropActivity.ImageCropOption) methodParams[5]), ((JoinPoint) methodParams[6]));
        return null;
    }
}
