/*
 * A no-argument callback whose onResult signals that some work is finished.
 */
package com.galretec.other;

/**
 * 
 * CallBack Interface
 *
 */
public interface Callback 
{
	void onResult();
}
