/*
 * Calls methods and reads fields by class name through Java reflection, returning null or -1
 * instead of throwing. ReflectionDelegate resolves its class once at construction, then looks up
 * declared methods on each call and, for instance calls, builds or reuses one target object.
 * ResIdUtils reads resource ids from generated R$type classes, and the two static helpers at the
 * end resolve the class again on every call. Errors are printed or logged and swallowed, so a null
 * result can mean either a failure or a method that really returned null.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.util;

import android.content.Context;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {

    private static final String LOG_TAG = "ReflectUtils";

    /**
     * Wraps one named class, and optionally one instance of it, so that repeated invoke or
     * invokeStatic calls reuse the resolved Class and the same target object.
     */
    public static class ReflectionDelegate {
        private String mClassName;
        private Class<?> mClass;
        private Object mInstance;
        private Class<?>[] mConstructorParamTypes;
        private Object[] mConstructorParams;

        public ReflectionDelegate(String className, Class<?>[] constructorParamTypes,
                                  Object[] constructorParams) {
            mClassName = null;
            mClass = null;
            mInstance = null;
            mConstructorParamTypes = null;
            mConstructorParams = null;

            // With this constructor no instance exists yet; it is built from these constructor
            // arguments on the first instance call.
            mClassName = className;
            mConstructorParamTypes = constructorParamTypes;
            mConstructorParams = constructorParams;
            initClass();
        }

        public ReflectionDelegate(String className, Object instance) {
            mClassName = null;
            mClass = null;
            mInstance = null;
            mConstructorParamTypes = null;
            mConstructorParams = null;

            // A supplied instance is used as is, and the constructor fields stay null, so
            // initInstance never builds a new one while the instance is non-null.
            mClassName = className;
            mInstance = instance;
            initClass();
        }

        /**
         * If the class cannot be found, mClass stays null, and every later lookup through
         * getMethod returns null, so invoke and invokeStatic both return null.
         */
        private void initClass() {
            try {
                mClass = Class.forName(mClassName);
            } catch (ClassNotFoundException e) {
                DebugLogUtil.d(LOG_TAG, e.toString());
            }
        }

        /**
         * Builds the target at most once: it returns early when an instance already exists. If
         * construction fails, mInstance stays null and the next instance call tries again.
         */
        private void initInstance(Class<?>[] paramTypes, Object[] paramObjs) {

            if (mInstance != null) {
                return;
            }

            if (mClass == null) {
                return;
            }

            try {
                boolean hasConstructorParamTypes = paramTypes != null && paramTypes.length > 0;
                boolean hasConstructorParamObjs = paramObjs != null && paramObjs.length > 0;
                // The declared constructor is used only when both the types and the values are
                // non-empty; for example, types of one element with null values fall through to
                // the no-argument constructor.
                if (hasConstructorParamTypes && hasConstructorParamObjs) {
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

        private Method getMethod(String methodName, Class<?>... paramTypes) {
            Method method = null;

            if (mClass == null) {
                return method;
            }

            try {
                // getDeclaredMethod finds only methods declared on this class itself, not
                // inherited ones; a missing method or any other failure leaves the result null.
                method = mClass.getDeclaredMethod(methodName, paramTypes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return method;
        }

        private Object invokeMethod(Method method, Object... paramObjs) {
            Object result = null;

            // Creating the instance here, and not in the constructor, means a delegate used only
            // for static calls never constructs an object.
            initInstance(mConstructorParamTypes, mConstructorParams);

            if (mInstance == null) {
                return result;
            }

            try {
                method.setAccessible(true);
                result = method.invoke(mInstance, paramObjs);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Passes a null receiver, so this works only for static methods; an instance method makes
         * invoke throw, which is caught and turned into a null result.
         */
        private Object invokeStaticMethod(Method method, Object... paramObjs) {
            Object result = null;

            try {
                method.setAccessible(true);
                result = method.invoke(null, paramObjs);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Returns null when the method is not declared, the instance cannot be built, or the call
         * throws; otherwise it returns the method's return value, boxed for primitives.
         */
        public Object invoke(String methodName, Class<?>[] paramTypes, Object[] params) {
            Method method = getMethod(methodName, paramTypes);

            if (method != null) {
                return invokeMethod(method, params);
            }

            return null;
        }

        public Object invokeStatic(String methodName, Class<?>[] paramTypes, Object[] params) {
            Method method = getMethod(methodName, paramTypes);

            if (method != null) {
                return invokeStaticMethod(method, params);
            }

            return null;
        }
    }

    /**
     * Resolves resource ids at runtime either from a package's generated R classes or, for the
     * Context overload, through Resources.getIdentifier.
     */
    public static class ResIdUtils {

        // SOURCE TYPE
        public static final String SOURCE_TYPE_STRING = "string";
        public static final String SOURCE_TYPE_LAYOUT1 = "layout";
        public static final String SOURCE_TYPE_ID = "id";

        /**
         * 根据给定的packageName和资源名获取图片的id
         */
        public static int getDrawableId(String packageName, String resourceName) {
            return getIdentifier(packageName, "drawable", resourceName);
        }

        /**
         * 根据给定的packageName和资源名获取Dimen的id
         */
        public static int getDimenId(String packageName, String resourceName) {
            return getIdentifier(packageName, "dimen", resourceName);
        }

        /**
         * 根据给定的packageName和资源名获取String的id
         */
        public static int getStringId(String packageName, String resourceName) {
            return getIdentifier(packageName, "string", resourceName);
        }

        /**
         * 根据给定的packageName和资源名获取layout的id
         */
        public static int getLayoutId(String packageName, String resourceName) {
            return getIdentifier(packageName, "layout", resourceName);
        }

        public static int getViewId(String packageName, String resourceName) {
            return getIdentifier(packageName, "id", resourceName);
        }

        public static int getColorId(String packageName, String resourceName) {
            return getIdentifier(packageName, "color", resourceName);
        }

        /**
         * 通过Resources.getIdentifier在当前应用包中查找资源id
         *
         * @param resourceName    资源名
         * @param resourceSorType 资源类型
         */
        public static int getStringId(Context aContext, String resourceName, String resourceSorType) {
            // Resources.getIdentifier returns 0 when nothing matches, while the reflective lookups
            // below return -1, so callers must check for the right failure value.
            return aContext.getResources().getIdentifier(resourceName, resourceSorType, aContext.getPackageName());
        }

        /**
         * 获取类名
         */
        private static String getClassName(String packageName, String type) {
            // For example, package com.example.app and type drawable give
            // com.example.app.R$drawable.
            return packageName + ".R$" + type;
        }

        /**
         * android工程中反射获取Id
         */
        private static int getIdentifier(String packageName, String resourcesType, String resourcesName) {
            // Stays -1 when the class or field is missing or cannot be read.
            int resourcesId = -1;
            try {
                Class<?> rid = Class.forName(getClassName(packageName, resourcesType));
                Field field = rid.getDeclaredField(resourcesName);
                // The R fields are static, so no receiver object is needed to read them.
                resourcesId = field.getInt(null);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return resourcesId;
        }
    }


    //从实例对象中获得某个成员的值
    public static Object getMemberVariableValue(String className, Object obj, String memberName) {
        Object object = null;
        Class<?> clazz = null;
        Field field = null;
        try {
            // The field must be declared on this exact class; fields inherited from a superclass
            // are not found. A null obj works only for static fields.
            clazz = Class.forName(className);//获取class对象
            field = clazz.getDeclaredField(memberName); //获得域对象
            field.setAccessible(true);             //true,可直接访问变量值,即使该变量是private,public,protected
            object = field.get(obj);               //得到这个变量的值
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            // A missing field is only logged with an API-level message instead of a stack trace,
            // and the method returns null.
            DebugLogUtil.d(LOG_TAG, "need android api >= 7.0");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] paramTypes, Object[] params) {
        Object result = null;

        try {
            Class cls;
            cls = Class.forName(className);
            // Unlike the delegate's lookup, getMethod finds only public methods, but it includes
            // inherited ones.
            Method method = cls.getMethod(methodName, paramTypes);
            method.setAccessible(true);
            result = method.invoke(null, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
