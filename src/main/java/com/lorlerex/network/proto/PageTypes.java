/*
 * Defines int codes for page kinds and turns a code back into its constant's name for display or
 * logging. The codes run from 1 to 16 and from 1000 to 1005, not in declaration order.
 * pageTypeName switches over every constant, so each new constant needs its own case to get a
 * name.
 */
package com.lorlerex.network.proto;

public class PageTypes {

	public static final int PAGE_TOPIC = 1;
	public static final int PAGE_TOPIC_REPLY = 2;
	public static final int PAGE_MOMENTS_NEWREPLY = 3;
	public static final int PAGE_RECOMMEND_NEW = 4;
	public static final int PAGE_RECOMMEND_CLOSEST = 5;
	public static final int PAGE_RECOMMEND_ONLINE = 6;
	public static final int PAGE_RECOMMEND_VERIFY = 7;
	public static final int PAGE_RECOMMEND_INCOME = 8;
	public static final int PAGE_RECV_GIFT = 9;
	public static final int PAGE_RECOMMEND_HOT = 10;
	public static final int PAGE_ROSE_RANKLIST_RECV = 1000;
	public static final int PAGE_ROSE_RANKLIST_WEALTH = 1001;
	public static final int PAGE_RECOMMEND_BOOST = 1002;
	public static final int PAGE_RECOMMEND_BOOST_RANKLIST = 1003;
	public static final int PAGE_RECOMMEND_SUPER_BOOST = 1004;
	public static final int PAGE_RECOMMEND_RELOAD_ALLUIN_DATA = 1005;
	/**
	 * Codes 11 to 16 are declared after the 1000-range ones; the value, not the position, decides
	 * the match.
	 */
	public static final int PAGE_ROSE_RANKLIST_RECV_ALLTIME = 11;
	public static final int PAGE_ROSE_RANKLIST_WEALTH_ALLTIME = 12;
	public static final int PAGE_ROSE_RANKLIST_RECV_WEEKLY = 13;
	public static final int PAGE_ROSE_RANKLIST_WEALTH_WEEKLY = 14;
	public static final int PAGE_BOOST_VIEW_PROFILE = 15;
	public static final int PAGE_SPECAIL_ROSE_RANKLIST_RECV_ALLTIME = 16;

	/**
	 * Returns the constant's name for a known code, so 1003 gives "PAGE_RECOMMEND_BOOST_RANKLIST".
	 * Any other value, such as 17 or -1, comes back as its decimal text. The result is never null.
	 */
	public static String pageTypeName(int type) {
		String result;
		switch (type) {
		// Case labels must be distinct constants, so giving a new constant a value already in use
		// stops this switch from compiling.
		case PAGE_TOPIC:
			result = "PAGE_TOPIC";
			break;
		case PAGE_TOPIC_REPLY:
			result = "PAGE_TOPIC_REPLY";
			break;
		case PAGE_MOMENTS_NEWREPLY:
			result = "PAGE_MOMENTS_NEWREPLY";
			break;
		case PAGE_RECOMMEND_NEW:
			result = "PAGE_RECOMMEND_NEW";
			break;
		case PAGE_RECOMMEND_CLOSEST:
			result = "PAGE_RECOMMEND_CLOSEST";
			break;
		case PAGE_RECOMMEND_ONLINE:
			result = "PAGE_RECOMMEND_ONLINE";
			break;
		case PAGE_RECOMMEND_VERIFY:
			result = "PAGE_RECOMMEND_VERIFY";
			break;
		case PAGE_RECOMMEND_INCOME:
			result = "PAGE_RECOMMEND_INCOME";
			break;
		case PAGE_RECV_GIFT:
			result = "PAGE_RECV_GIFT";
			break;
		case PAGE_RECOMMEND_HOT:
			result = "PAGE_RECOMMEND_HOT";
			break;
		case PAGE_ROSE_RANKLIST_RECV:
			result = "PAGE_ROSE_RANKLIST_RECV";
			break;
		case PAGE_ROSE_RANKLIST_WEALTH:
			result = "PAGE_ROSE_RANKLIST_WEALTH";
			break;
		case PAGE_RECOMMEND_BOOST:
			result = "PAGE_RECOMMEND_BOOST";
			break;
		case PAGE_RECOMMEND_BOOST_RANKLIST:
			result = "PAGE_RECOMMEND_BOOST_RANKLIST";
			break;
		case PAGE_RECOMMEND_SUPER_BOOST:
			result = "PAGE_RECOMMEND_SUPER_BOOST";
			break;
		case PAGE_RECOMMEND_RELOAD_ALLUIN_DATA:
			result = "PAGE_RECOMMEND_RELOAD_ALLUIN_DATA";
			break;
		case PAGE_ROSE_RANKLIST_RECV_ALLTIME:
			result = "PAGE_ROSE_RANKLIST_RECV_ALLTIME";
			break;
		case PAGE_ROSE_RANKLIST_WEALTH_ALLTIME:
			result = "PAGE_ROSE_RANKLIST_WEALTH_ALLTIME";
			break;
		case PAGE_ROSE_RANKLIST_RECV_WEEKLY:
			result = "PAGE_ROSE_RANKLIST_RECV_WEEKLY";
			break;
		case PAGE_ROSE_RANKLIST_WEALTH_WEEKLY:
			result = "PAGE_ROSE_RANKLIST_WEALTH_WEEKLY";
			break;
		case PAGE_BOOST_VIEW_PROFILE:
			result = "PAGE_BOOST_VIEW_PROFILE";
			break;
		case PAGE_SPECAIL_ROSE_RANKLIST_RECV_ALLTIME:
			result = "PAGE_SPECAIL_ROSE_RANKLIST_RECV_ALLTIME";
			break;

		default:
			// Unknown codes fall back to the number itself rather than failing, so callers always
			// get a printable string.
			result = String.valueOf(type);
			break;
		}
		return result;
	}
}
