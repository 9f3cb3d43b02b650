// Stands in for the MQL server: it holds no BL cache, so there is nothing to drop.
package com.dassault_systemes.knowledge_itfs;

import matrix.db.Context;

public class KweInterfacesServices
{
	public static boolean invalidateBLcache(Context context)
	{
		return true;
	}
}
