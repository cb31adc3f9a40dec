/*
 * Gives a default IUser plugin that forwards user calls such as login, logout, switch, exit and
 * extra data to the SDK returned by getSDK. It also exposes that SDK's UI and lifecycle listener
 * when the SDK is a BaseSDK. Subclasses declare getSupportMethods, which gates both
 * isSupportMethod and call. call looks up a public method by name on the SDK object, converts the
 * arguments to its parameter types and invokes it through reflection, returning null on the caught
 * failures.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;

import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.mobile.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 实现了接口的默认方法<br/>
 * User接口只需要继承后，完成该接口内所有方法的实现即可
 * */
public abstract class BaseUser extends BasePlugin implements IUser{


    @Override
    public IActivityListener getActivityListener() {
        // Only a BaseSDK is used as the activity listener here; any other SDK gives null, which
        // callers must handle.
        return getSDK() instanceof BaseSDK ? (BaseSDK)getSDK() : null;
    }

    @Override
    public void reset() {
        getSDK().reset();
    }

    @Override
    public void login(Activity activity) {
        getSDK().login(activity);
    }

    @Override
    public void loginCustom(String infoJson) {
    }

    @Override
    public void switchLogin(Activity activity) {
        getSDK().switchAccount(activity);
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void logout(Activity activity) {
        getSDK().logout(activity);
    }

    @Override
    public void submitExtraData(Activity activity, YJUserExtraData data) {
        getSDK().submitExtraData(activity, data);
    }

    @Override
    public void exit(Activity activity) {
        getSDK().exit(activity);
    }

    @Override
    public void postGiftCode(String code) {
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public IUI getOwnerUI() {
        // getUI is package-private on BaseSDK and reachable because both classes share a package;
        // a non-BaseSDK gives null.
        return getSDK() instanceof BaseSDK ? ((BaseSDK)getSDK()).getUI() : null;
    }


    /****************************  以下是以用反射实现的    ***********************/

    protected abstract String[] getSupportMethods();

    @Override
    public boolean isSupportMethod(String methodName) {
        // Checks only membership in the subclass's name list, not whether the SDK object actually
        // has the method.
        return Utils.contain(getSupportMethods(), methodName);
    }

    /**
     * 登录结果处理
     * @param isLogin 是否登录成功
     */
    public void onPostLogin(boolean isLogin) {
        // onLoginResult is a protected hook, reachable here from the same package.
        if (getSDK() instanceof BaseSDK) {
            ((BaseSDK) getSDK()).onLoginResult(isLogin);
        }
    }

    /**
     * 使用反射机制实现
     * @param methodName 方法名
     * @param args 参数列表
     * @return 返回对应类型值，失败时返回NULL
     */
    public Object call(String methodName, Object... args) {
        // Names outside getSupportMethods are refused with a log entry and null.
        if (!Utils.contain(getSupportMethods(), methodName)) {
            Log.e("The " + methodName + " method is not supported!");
            return null;
        }
        ISDK sdk = getSDK();
        Class<?> sdkCls = sdk.getClass();
        Object object = null;
        try {
            // With no arguments, the public no-arg method is looked up directly.
            if (args == null || args.length == 0) {
                Method method = sdkCls.getMethod(methodName);
                // The SDK classes are package-private, so their public methods need this to be invoked.
                method.setAccessible(true);
                object = method.invoke(sdk);
            } else {
                // Parameter types come from the first public method with that name in getMethods
                // order, so overloads are not chosen by the arguments passed.
                Class<?>[] paramTypes = getMethodParameterTypes(sdkCls, methodName);
                // 主要是解决基本数据类型在jar包内校验异常，需要进行参数格式化
                typeCast(args, paramTypes);
                // The lookup uses those parameter types, and the arguments have already been
                // converted in place to fit them.
                Method method = sdkCls.getMethod(methodName, paramTypes);
                method.setAccessible(true);
                object = method.invoke(sdk, args);
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassCastException e) {
            // The listed exceptions are printed and null is returned; other runtime exceptions
            // propagate to the caller.
            e.printStackTrace();
        }

        // A void method also yields null, so null alone does not signal failure.
        return object;
    }

    /**
     * 根据方法名，获取输入参数各个类型
     * @param sdkCls 类
     * @param methodName 方法名
     * @return 参数类型数组
     */
    private Class<?>[] getMethodParameterTypes(Class<?> sdkCls, String methodName) {
        // getMethods covers public methods, including inherited ones.
        Method[] ms = sdkCls.getMethods();
        if (ms == null || ms.length <= 0) return null;

        for (Method method : ms) {
            if (method.getName().equals(methodName)) {
                return method.getParameterTypes();
            }
        }

        // With no match, null is returned; typeCast then does nothing, and getMethod with null
        // types looks for the no-arg method.
        return null;
    }

    /**
     * 进行字符串到各个值的匹配
     * @param args 字符串
     * @param paramTypes 参数
     */
    private void typeCast(Object args[], Class<?> paramTypes[]) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Without parameter types, the arguments are left unchanged.
        if (args == null || paramTypes == null) return;
        // Iterates by parameter count, so each parameter needs a matching non-null argument.
        for (int i = 0; i < paramTypes.length; i++) {

            Object object = args[i];
            Class<?> cls = object.getClass();

            // class是否为参数类型，如果同一类，则不需要处理
            if (cls == paramTypes[i]) continue;

            Class<?> paramClass = paramTypes[i];
            // Primitive targets are unwrapped through the wrapper's value method; for example, an
            // Integer 5 for a long parameter becomes 5L via longValue.
            if (paramClass.isPrimitive()) {
                // Builds the method name from the primitive's name, for example int gives
                // intValue.
                String methodValue = paramClass.getName() + "Value";
                // 非字符串数据，Object自带各个值转换方法，而非字符串直接与这些类型，会导致ClassCastException异常
                if (object instanceof Number || object instanceof Boolean) {
                    Method method = cls.getMethod(methodValue);
                    args[i] = method.invoke(object);

                } else { // 字符串则用StringUtils方法转换
                    // Other objects are turned into text and converted by StringUtils using the
                    // primitive name, for example "3" with int, then unwrapped the same way.
                    Object newObject = StringUtils.string2Type(String.valueOf(object), paramClass.getName());
                    Method method = newObject.getClass().getMethod(methodValue);
                    args[i] = method.invoke(newObject);
                }
            } else {
                // 具体SDK的类型转换
                args[i] = paramClass.cast(object);
            }
        }
    }
}
