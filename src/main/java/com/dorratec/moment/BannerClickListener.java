/*
 * Callback that receives the record of a tapped banner entry.
 */
package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;

public interface BannerClickListener
{

    public abstract void onBannerClick(MomentRecord momentrecord);
}
