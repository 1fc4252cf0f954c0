/*
 * Calls public no-argument methods on a wrapped object by name, joining a prefix such as "get" or
 * "is" to the given name. Checked reflection failures are rethrown as CrException, and the typed
 * helpers cast the result.
 */
package com.app.copticreader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflector {

    private Object m_oObject;

    public Reflector(Object oObject) {
        m_oObject = oObject;
    }

    private Object invokeMethod(String sPrefix, String sName) {

        String sMethodName = sPrefix + sName;
        try {
            // getMethod finds public methods only, including inherited ones, and only with no
            // parameters.
            Method oMethod = m_oObject.getClass().getMethod(sMethodName);
            return oMethod.invoke(m_oObject);
        }
        catch (IllegalArgumentException oException) {
            // Each reflection failure is wrapped in CrException; a failed cast in the helpers
            // below is not caught here.
            throw new CrException(oException);
        }
        catch (SecurityException oException) {
            throw new CrException(oException);
        }
        catch (IllegalAccessException oException) {
            throw new CrException(oException);
        }
        catch (InvocationTargetException oException) {
            throw new CrException(oException);
        }
        catch (NoSuchMethodException oException) {
            throw new CrException(oException);
        }
    }

    public CrDateTime getDate(String sName) {
        // getDate("Start") calls getStart() on the object and casts the result to CrDateTime.
        return (CrDateTime)invokeMethod("get", sName);
    }

    public boolean is(String sName) {

        return (Boolean)invokeMethod("is", sName);
    }
}
