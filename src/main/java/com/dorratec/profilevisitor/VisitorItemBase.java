/*
 * Base for visitor list items, tying an Item's view type to a ProfileVisitor record that is null
 * for the header row.
 */
package com.dorratec.profilevisitor;

import com.dorratec.db.generated.ProfileVisitor;
import com.dorratec.ui.refreshableview.Item;

public abstract class VisitorItemBase extends Item<ProfileVisitor>
{

	public VisitorItemBase(int type, ProfileVisitor data)
	{
		super(type, data);
	}

}
