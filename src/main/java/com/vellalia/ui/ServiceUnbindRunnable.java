/*
 * UI-thread step that unbinds floatConnection from LivingActivity when the recorder is live or
 * floatBound is set, clearing floatBound once the unbind succeeds.
 */
package com.vellalia.ui;

class ServiceUnbindRunnable implements Runnable
{
    final ServiceUnbindThread thread;
    
    final boolean isLiving;
    
    ServiceUnbindRunnable(ServiceUnbindThread thread, boolean isLiving)
    {
        super();
        this.thread = thread;
        this.isLiving = isLiving;
    }

    @Override
    public void run()
    {
        if(isLiving || this.thread.activity.floatBound)
        {
            try
           {
               this.thread.activity.unbindService(this.thread.activity.floatConnection);
               this.thread.activity.floatBound = false;
           }
           catch(Exception ex)
           {
               // An unbind failure is only logged, and floatBound stays as it was.
               ex.printStackTrace();
           }
        }
    }
}
