/*
 * Reports the current work mode as an int.
 */
package com.quavazo.checkpaytreasure.ui.homepage;

public interface IMode {
    /**
     *  0 加班   1 小时工
     */
   public int getMode();
}
