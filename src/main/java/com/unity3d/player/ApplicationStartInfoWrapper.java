/*
 * Backs every getter of the base with one API 35 start record.
 */
package com.unity3d.player;

import android.app.ApplicationStartInfo;
import android.content.Intent;

import java.util.Map;

class ApplicationStartInfoWrapper extends ApplicationStartInfoBase
{
    private final ApplicationStartInfo m_Info;

    ApplicationStartInfoWrapper(ApplicationStartInfo info)
    {
        m_Info = info;
    }

    @Override
    public int getStartupState() { return m_Info.getStartupState(); }

    @Override
    public int getReason() { return m_Info.getReason(); }

    @Override
    public int getLaunchMode() { return m_Info.getLaunchMode(); }

    @Override
    public int getPid() { return m_Info.getPid(); }

    @Override
    public int getRealUid() { return m_Info.getRealUid(); }

    @Override
    public int getPackageUid() { return m_Info.getPackageUid(); }

    @Override
    public int getDefiningUid() { return m_Info.getDefiningUid(); }

    @Override
    public String getProcessName() { return m_Info.getProcessName(); }

    @Override
    public Intent getIntent() { return m_Info.getIntent(); }

    @Override
    public int getStartType() { return m_Info.getStartType(); }

    @Override
    public int getStartComponent()
    {
        // Records carry their start component from API 36, above the API 35 compiled against,
        // so it is looked up by name and is 0 where the record has none.
        try
        {
            return (Integer) ApplicationStartInfo.class.getMethod("getStartComponent").invoke(m_Info);
        }
        catch (ReflectiveOperationException e)
        {
            return 0;
        }
    }

    @Override
    public boolean wasForceStopped() { return m_Info.wasForceStopped(); }

    @Override
    public Map getStartupTimestamps() { return m_Info.getStartupTimestamps(); }
}
