/*
 * Callbacks for three-axis acceleration readings and for a detected shake with its force.
 */
package com.SelteRa.iFishing4;

public interface AccelerometerListener
{
    public void onAccelerationChanged(float x, float y, float z);
 
    public void onShake(float force);
}
