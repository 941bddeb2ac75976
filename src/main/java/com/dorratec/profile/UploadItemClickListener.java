/*
 * Tapping the upload row only asks the ReportViewListener to clearContent. No upload starts here,
 * and without a listener nothing happens.
 */
package com.dorratec.profile;

class UploadItemClickListener
    implements OnInfoItemClickListener
{

    UploadItemClickListener(ReportView reportview)
    {
        super();
        owner = reportview;
    }

    @Override
    public void onInfoItemClick(ProfileEditInfoItem profileeditinfoitem)
    {
        if(owner.reportViewListener != null)
            owner.reportViewListener.clearContent();
    }

    final ReportView owner;
}
