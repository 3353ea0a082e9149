/*
 * Wraps Java reflection for reaching classes, methods, fields and generated resource ids by name,
 * catching the reflective exceptions and returning null or -1 instead of throwing.
 * ReflectionDelegate resolves its class once at construction, then looks up a declared method on
 * each call and, for instance calls, builds the target object lazily or reuses it. ResIdUtils
 * reads int constants from a package's R$type nested classes. The two static helpers each read one
 * field or call one public static method in a single step.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

import android.content.Context;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 用于反射调用隐藏的方法和属性
 *
 */
public class ReflectUtils  {

    private static final String LOG_TAG = "ReflectUtils";

    /**
     * Holds one reflected class and, for instance calls, one receiver; if the class name does not
     * resolve, mClass stays null and both invoke and invokeStatic return null.
     */
    public static class ReflectionDelegate {

        private String mClassName = null;
        private Class<?> mClass = null;
        /**
         * Receiver for instance calls, either passed to the second constructor or created on the
         * first instance invoke and then reused for every later call.
         */
        private Object mInstance = null;
        /**
         * Read only while mInstance is still null; both arrays must be non-empty for a matching
         * declared constructor to be chosen.
         */
        private Class<?>[] mConstructorParamTypes = null;
        private Object[] mConstructorParams = null;

        public ReflectionDelegate(String className, Class<?>[] constructorParamTypes, Object[] constructorParams) {
            this.mClassName = className;
            this.mConstructorParamTypes = constructorParamTypes;
            this.mConstructorParams = constructorParams;
            initClass();
        }

        public ReflectionDelegate(String className, Object instance) {
            this.mClassName = className;
            this.mInstance = instance;
            initClass();
        }

        private void initClass() {
            try {
                mClass = Class.forName(mClassName);
            } catch (ClassNotFoundException e) {
                DebugLogUtil.d(LOG_TAG, e.toString());
            }
        }

        /**
         * Returns at once once a receiver exists, so a successful construction happens only once
         * per delegate; if construction fails, mInstance stays null and the next invoke tries
         * again.
         */
        private void initInstance(Class<?>[] paramTypes, Object[] paramObjs) {
            if(mInstance != null) {
                return;
            }
            if(mClass != null) {
                try {
                    boolean hasConstructorParamTypes = (paramTypes != null && paramTypes.length > 0);
                    boolean hasConstructorParamObjs = (paramObjs != null && paramObjs.length > 0);
                    // If either array is null or empty, the no-argument constructor is used
                    // instead, so types given without values, or values without types, are
                    // ignored.
                    if(hasConstructorParamTypes && hasConstructorParamObjs) {
                        Constructor<?> constructor = mClass.getDeclaredConstructor(paramTypes);
                        constructor.setAccessible(true);
                        mInstance = constructor.newInstance(paramObjs);
                    } else {
                        mInstance = mClass.newInstance();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Searches only methods declared on this class itself, at any access level, not inherited
         * ones; a wrong name or mismatched types prints the stack trace and yields null.
         */
        private Method getMethod(String methodName, Class<?>... parameterTypes) {
            Method method = null;
            if(mClass != null) {
                try {
                    method = mClass.getDeclaredMethod(methodName, parameterTypes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return method;
        }

        /**
         * Builds the receiver before each call; if it cannot be made, the method is not run.
         * Exceptions thrown by the target are caught as well, so null can mean a void method, a
         * null result or a failure.
         */
        private Object invokeMethod(Method method, Object... args) {
            Object result = null;
            initInstance(mConstructorParamTypes, mConstructorParams);
            if(mInstance != null) {
                try {
                    method.setAccessible(true);
                    result = method.invoke(mInstance, args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Passes null as the receiver, which works only for static methods; an instance method
         * here fails inside invoke, and the failure is caught, giving null.
         */
        private Object invokeStaticMethod(Method method, Object... args) {
            Object result = null;
            try {
                method.setAccessible(true);
                result = method.invoke(null, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * The method is looked up again on each call, with no caching between calls.
         */
        public Object invoke(String methodName, Class<?>[] parameterTypes, Object[] args) {
            Method method = getMethod(methodName, parameterTypes);
            if(method != null) {
                return invokeMethod(method, args);
            } else {
                return null;
            }
        }

        public Object invokeStatic(String methodName, Class<?>[] parameterTypes, Object[] args) {
            Method method = getMethod(methodName, parameterTypes);
            if(method != null) {
                return invokeStaticMethod(method, args);
            } else {
                return null;
            }
        }
    }

    /**
     * Resolves resource ids by reading static int fields of the generated R$type classes, so names
     * must match field names exactly; for example, getDrawableId("p.q", "logo") reads field logo
     * of class p.q.R$drawable.
     */
    public static class ResIdUtils{
        public static final String SOURCE_TYPE_STRING = "string";
        public static final String SOURCE_TYPE_LAYOUT1 = "layout";
        public static final String SOURCE_TYPE_ID = "id";

        public static int getDrawableId(String mPackageName, String drawableName) {
            return getIdentifier(mPackageName, "drawable", drawableName);
        }

        public static int getDimenId(String mPackageName, String dimenName) {
            return getIdentifier(mPackageName, "dimen", dimenName);
        }

        public static int getStringId(String mPackageName, String stringName) {
            return getIdentifier(mPackageName, SOURCE_TYPE_STRING, stringName);
        }

        public static int getLayoutId(String mPackageName, String layoutName) {
            return getIdentifier(mPackageName, SOURCE_TYPE_LAYOUT1, layoutName);
        }

        public static int getViewId(String mPackageName, String idName) {
            return getIdentifier(mPackageName, SOURCE_TYPE_ID, idName);
        }

        public static int getColorId(String mPackageName, String colorName) {
            return getIdentifier(mPackageName, "color", colorName);
        }
        /**
         * Unlike the other getters, this asks Resources.getIdentifier at runtime within the
         * context's own package, and returns 0 rather than -1 when nothing matches.
         */
        public static int getStringId(Context context, String resId, String type) {
            return context.getResources().getIdentifier(resId, type, context.getPackageName());
        }

        private static String getClassName(String mPackageName, String type) {
            return mPackageName + ".R$" + type;
        }

        /**
         * Returns -1 on any of the caught lookup failures, so callers must check for -1 before
         * using the id; getInt(null) is possible because the R fields are static.
         */
        private static int getIdentifier(String mPackageName, String type, String drawableName) {
            int result = -1;
            try {
                Field mField = Class.forName(getClassName(mPackageName, type)).getDeclaredField(drawableName);
                result = mField.getInt(null);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * 根据反射获取成员变量的值
     *
     * @param sourceClassName 需要反射的成员变量的外部类名
     * @param target    需要反射的成员变量的外部类对象
     * @param fieldName       需要反射的成员变量名
     *
     * @return 成员变量对应的实际内容
     */
    public static Object getMemberVariableValue(String sourceClassName, Object target, String fieldName) {

        Object object = null;

        try {
            Class<?> cls = Class.forName(sourceClassName);
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            // For a static field target may be null; for an instance field, a target of another
            // class raises IllegalArgumentException, which is caught, and null is returned.
            object = field.get(target);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            // A missing field is logged as a platform-version message rather than a stack trace,
            // and null is returned.
            DebugLogUtil.d(LOG_TAG, "need android api >= 7.0");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return object;

    }


    /**
     * 执行公有的静态方法
     */
    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] args) {
        Object result = null;

        try {
            Class cls = Class.forName(className);
            // getMethod finds public methods, inherited ones included, but not non-public ones,
            // unlike ReflectionDelegate; any failure, including one thrown by the target, yields
            // null.
            Method method = cls.getMethod(methodName, parameterTypes);
            method.setAccessible(true);
            result = method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
