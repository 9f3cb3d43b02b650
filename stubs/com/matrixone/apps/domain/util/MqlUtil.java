// Stands in for the MQL server: runs the MQL commands that the programs use on the Context's data.
package com.matrixone.apps.domain.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;
import matrix.util.MatrixException;

public class MqlUtil
{
	/**
	 * Splits the command on blanks, puts args[N-1] in place of each word $N and runs it. Data
	 * keys are "trace", "expression/NAME", "policy/NAME" and "policy/NAME/PROPERTY".
	 */
	public static String mqlCommand(Context context, String command, String... args) throws MatrixException
	{
		String[] words = command.trim().split("\\s+");
		for (int i = 0; i < words.length; i++)
			if (words[i].matches("\\$[1-9][0-9]*")) words[i] = args[Integer.parseInt(words[i].substring(1)) - 1];
		String line = String.join(" ", words);

		Matcher m;
		if (line.equals("print trace")) return context.getProperty("trace", "");
		if ((m = match("list (expression|policy) (\\S+)", line)) != null)
			return context.containsKey(m.group(1) + "/" + m.group(2)) ? m.group(2) : "";
		if ((m = match("print expression (\\S+) select value dump", line)) != null)
			return context.getProperty(existing(context, "expression", m.group(1)));
		if ((m = match("modify expression (\\S+) value (\\S*)", line)) != null)
		{
			context.setProperty(existing(context, "expression", m.group(1)), m.group(2));
			return "";
		}
		if ((m = match("print policy (\\S+) select property\\[(\\S+)\\]\\.value dump", line)) != null)
			return context.getProperty(existing(context, "policy", m.group(1)) + "/" + m.group(2), "");
		if ((m = match("modify policy (\\S+) property (\\S+) value (\\S*)", line)) != null)
		{
			context.setProperty(existing(context, "policy", m.group(1)) + "/" + m.group(2), m.group(3));
			return "";
		}
		throw new MatrixException("Unknown command: " + line);
	}

	private static Matcher match(String regex, String line)
	{
		Matcher m = Pattern.compile(regex).matcher(line);
		return m.matches() ? m : null;
	}

	/** The data key of an expression or policy, or a MatrixException when it does not exist. */
	private static String existing(Context context, String type, String name) throws MatrixException
	{
		if (!context.containsKey(type + "/" + name)) throw new MatrixException(type + " '" + name + "' does not exist");
		return type + "/" + name;
	}
}
