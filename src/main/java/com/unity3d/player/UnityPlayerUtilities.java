/*
 * Calls the platform debug routine that dumps reference tables, finding it by reflection on first
 * use and caching it for later calls. The method reports true only when the invocation completed.
 * A failed lookup is remembered, so later calls return false without retrying.
 */
package com.unity3d.player;

import java.lang.reflect.Method;

@RequiredByNative
final class UnityPlayerUtilities {
    private boolean m_DumpReferenceTablesMethodQueried = false;
    private Method m_DumpReferenceTables;

    public UnityPlayerUtilities() {
    }

    @RequiredByNative
    public boolean dumpReferenceTables() {
        // Locking on the instance keeps two threads from running the one-time lookup at once or
        // reading a half-set method.
        synchronized(this) {
            if(!m_DumpReferenceTablesMethodQueried) {
                m_DumpReferenceTablesMethodQueried = true;

                try {
                    Class klass = Class.forName("android.os.Debug");
                    m_DumpReferenceTables = klass.getDeclaredMethod("dumpReferenceTables");
                    m_DumpReferenceTables.setAccessible(true);
                }  catch(NoSuchMethodException e) {
                    System.err.println(e);
                } catch(Throwable e) {
                    e.printStackTrace();
                }
            }

            if(null != m_DumpReferenceTables) {
                try {
                    m_DumpReferenceTables.invoke(null);
                    return true;
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            return false;
        }
    }

}
