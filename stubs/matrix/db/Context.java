// Stands in for the MQL server: the database that a program works on, held in memory.
package matrix.db;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * The database, loaded from a properties data file (see stubs/database.properties); nothing is
 * written back.
 */
public class Context extends Properties
{
	public Context(String path) throws IOException
	{
		try (Reader reader = new FileReader(path))
		{
			load(reader);
		}
	}
}
