package cn.jpush.android.util;

import java.lang.reflect.Method;

public class ReflectUtil {

    /**
     * 反射调用指定Object的method
     * 
     * @param object 目标对象
     * @param methodName 要调用的method名称
     * @param argClasses 参数类型列表
     * @param args 参数列表
     * @return method的返回值
     */
    public static Object invokeMethod(Object object, String methodName, Class[] argClasses, Object[] args) {
        // Null arrays count as length zero, so null args with null argClasses passes; a count
        // mismatch fails before any lookup.
        if ((args != null ? args.length : 0) != (argClasses != null ? argClasses.length : 0)) {
            throw new IllegalArgumentException("argClasses' size is not equal to args' size");
        }

        Class objClass = object.getClass();
        Method method = null;
        try {
            // get method from the objClass
            method = objClass.getMethod(methodName, argClasses);

            // make the method accessible
            boolean old = method.isAccessible();
            if (!old) {
                method.setAccessible(true);
            }

            // invoke the method
            Object result = null;
            // A failure from invoke is held, not thrown, so the accessible flag is restored first.
            Exception e = null;
            try {
                result = method.invoke(object, args);
            } catch (Exception ex) {
                e = ex;
            }

            // restore old accessible flag
            if (!old) {
                method.setAccessible(false);
            }

            if (e != null) {
                throw e;
            }
            return result;
        } catch (Throwable e) {
            // Every throwable, checked ones included, leaves unchanged and unwrapped.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked throwable escapes without a throws
        // clause.
        throw (T) thrown;
    }

}
