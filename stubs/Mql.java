// Stands in for the MQL server: reads MQL lines and runs them, with the exec program command.
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import com.matrixone.apps.domain.util.MqlUtil;

import matrix.db.Context;

/**
 * java Mql [data file]: "exec program NAME -method METHOD ARGS..." creates NAME_mxJPO(context,
 * args), calls METHOD(context, args) and prints what it returns; any other line is an MQL command
 * whose output is printed. One Context serves the whole input.
 */
public class Mql
{
	public static void main(String[] args) throws Exception
	{
		Context context = new Context(args.length > 0 ? args[0] : "stubs/database.properties");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; )
		{
			String[] words = line.trim().split("\\s+");
			try
			{
				if (line.isBlank()) continue;
				if (words.length >= 5 && words[0].equals("exec") && words[1].equals("program") && words[3].equals("-method"))
				{
					String[] programArgs = Arrays.copyOfRange(words, 5, words.length);
					Class<?> program = Class.forName(words[2] + "_mxJPO");
					Object instance = program.getConstructor(Context.class, String[].class).newInstance(context, programArgs);
					System.out.println(program.getMethod(words[4], Context.class, String[].class).invoke(instance, context, programArgs));
				}
				else System.out.println(MqlUtil.mqlCommand(context, line));
			}
			catch (Exception e)
			{
				System.out.println("Error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
			}
		}
	}
}
