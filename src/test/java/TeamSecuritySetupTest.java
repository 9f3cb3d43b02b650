/*
 * Tests a server program by running its methods against an in-memory database loaded from a
 * properties file, checking results and stored values. Each test loads its own Context and calls a
 * method by reflection, the way "exec program" does. It then reads expressions and policy
 * properties back through the program's own MQL templates. A returned "0" means the change was
 * made and "1" means it was refused. Refusals are checked by comparing the whole Context for
 * equality.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.matrixone.apps.domain.util.MqlUtil;

import matrix.db.Context;

class TeamSecuritySetupTest
{
	/**
	 * Data keys in the form "expression/NAME", so tests can preset a value with setProperty
	 * directly and skip MQL; MD34 holds only the bare name and gets its prefix where it is used.
	 */
	static final String NAT = "expression/" + TeamSecuritySetup_mxJPO.EXPR_NAT;
	static final String EXT = "expression/" + TeamSecuritySetup_mxJPO.EXPR_NAT_EXT;
	static final String MD34 = TeamSecuritySetup_mxJPO.EXPR_NAT_MD34;

	static Context database() throws Exception
	{
		// Loads a fresh copy from the file on each call, so tests share no state, and a second
		// load serves as the untouched baseline for equality checks.
		return new Context("stubs/database.properties");
	}

	/** Creates the program and calls the method, as the server does for "exec program". */
	static String run(Context context, String method, String... args) throws Exception
	{
		// The constructor gets the same arguments as the method, matching the exec program
		// command.
		Object program = new TeamSecuritySetup_mxJPO(context, args);
		// String.valueOf turns any result, including null, into text, so every assertion compares
		// strings.
		return String.valueOf(TeamSecuritySetup_mxJPO.class.getMethod(method, Context.class, String[].class)
			.invoke(program, context, args));
	}

	static String expression(Context context, String name) throws Exception
	{
		// The expression name fills a $N placeholder in the program's print template, so the test
		// reads values through the same command shape the program uses.
		return MqlUtil.mqlCommand(context, TeamSecuritySetup_mxJPO.PRT_EXPR, name, TeamSecuritySetup_mxJPO.ATTR_VAL);
	}

	static String property(Context context, String policy) throws Exception
	{
		// MqlUtil returns "" for a property the policy lacks, which the Design check below depends
		// on.
		return MqlUtil.mqlCommand(context, TeamSecuritySetup_mxJPO.PRT_POLICY, policy, TeamSecuritySetup_mxJPO.ATTR_PROP_NAME);
	}

	@Test
	void setRevModeWritesTheModeOfTheFamily() throws Exception
	{
		Context context = database();
		// Mode 4 should change the three expressions and every policy in POLICY_NAME, but leave
		// Design without the property.
		assertEquals("0", run(context, "setRevMode", "4"));
		assertEquals("false", expression(context, "EnableMinorRevisionAuthoringCommands"));
		assertEquals("true", expression(context, "MinorRevisionPolicyChoice"));
		assertEquals("AUTHORING_ENOVersioning", expression(context, "NativeClientRevisionAuthoringOnServer"));
		for (String policy : TeamSecuritySetup_mxJPO.POLICY_NAME)
			assertEquals("PrimarySequence", property(context, policy));
		assertEquals("", property(context, "Design"));
	}

	@Test
	void getRevModeReadsTheModeOfTheFamily() throws Exception
	{
		Context context = database();
		// From the base data, this one preset is expected to move the reported mode to 5.
		context.setProperty("expression/MinorRevisionPolicyChoice", "true");
		assertEquals("5", run(context, "getRevMode"));
	}

	@Test
	void get3DPartPolicyFollowsTheMinorRevisionExpressions() throws Exception
	{
		Context context = database();
		assertEquals("VPLM_SMB_Definition_MajorRev", run(context, "get3DPartPolicy"));
		context.setProperty("expression/EnableMinorRevisionAuthoringCommands", "true");
		assertEquals("VPLM_SMB_Definition", run(context, "get3DPartPolicy"));
	}

	@Test
	void setVGStackSwitchesTheStackOn() throws Exception
	{
		Context context = database();
		assertEquals("0", run(context, "setVGStack"));
		assertEquals("AUTHORING_ENOVersioning", expression(context, TeamSecuritySetup_mxJPO.EXPR_NAT));
		assertEquals("true", expression(context, TeamSecuritySetup_mxJPO.EXPR_NAT_EXT));
	}

	@Test
	void resetStackRestoresTheValueOfTheMode() throws Exception
	{
		Context context = database();
		context.setProperty(NAT, "AUTHORING_ENOVersioning");
		context.setProperty(EXT, "true");
		assertEquals("0", run(context, "resetStack"));
		assertEquals("FULL_PLMQL", expression(context, TeamSecuritySetup_mxJPO.EXPR_NAT));
		assertEquals("false", expression(context, TeamSecuritySetup_mxJPO.EXPR_NAT_EXT));
	}

	@Test
	void isVGStackActiveGivesTheStack() throws Exception
	{
		assertEquals("FULL_PLMQL", run(database(), "isVGStackActive"));
	}

	@Test
	void isExtRevActiveNeedsTheStackAndTheExtension() throws Exception
	{
		Context context = database();
		context.setProperty(EXT, "true");
		assertEquals("false", run(context, "isExtRevActive"));
		context.setProperty(NAT, "AUTHORING_ENOVersioning");
		assertEquals("true", run(context, "isExtRevActive"));
	}

	@Test
	void setRevModeRefusesAndWritesNothing() throws Exception
	{
		// The cases are: no arguments, three arguments, the VPLM_SMB_Resource policy, mode 4 with
		// a named policy, an unknown policy, and mode 6.
		String[][] refused = {{}, {"1", "Design", "x"}, {"1", "VPLM_SMB_Resource"}, {"4", "Design"}, {"1", "Missing"}, {"6"}};
		for (String[] args : refused)
		{
			Context context = database();
			assertEquals("1", run(context, "setRevMode", args), String.join(" ", args));
			// Comparing against a fresh load means that any key the refused call wrote or changed
			// fails the test.
			assertEquals(database(), context, String.join(" ", args));
		}
	}

	@Test
	void swModeSetsTheDefinitionPolicyOnly() throws Exception
	{
		Context context = database();
		run(context, "setRevMode", "3");
		assertEquals("0", run(context, "setRevMode", "SW_WithMinorCmd"));
		assertEquals("PrimarySequenceSW", property(context, "VPLM_SMB_Definition"));
		// Index 0 is skipped, and every other listed policy must read empty after the switch, even
		// though mode 3 ran first.
		for (int i = 1; i < TeamSecuritySetup_mxJPO.POLICY_NAME.length; i++)
			assertEquals("", property(context, TeamSecuritySetup_mxJPO.POLICY_NAME[i]));
		assertEquals("SW_WithMinorCmd", run(context, "getRevMode"));
	}

	@Test
	void namedPolicyInMode3() throws Exception
	{
		Context context = database();
		assertEquals("0", run(context, "setRevMode", "3", "Design"));
		assertEquals("PrimarySequence", property(context, "Design"));
		assertEquals("3", run(context, "getRevMode", "Design"));

		// With trace empty, "print trace" returns "", and the captured stdout must then show that
		// the call printed nothing.
		context.setProperty("trace", "");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try
		{
			run(context, "setRevMode", "1", "Design");
		}
		finally
		{
			// Restoring stdout in finally keeps a failed call from leaving later output
			// redirected.
			System.setOut(out);
		}
		assertEquals("", printed.toString());
	}

	@Test
	void mode34ListKeepsTheStackUntilItIsEmpty() throws Exception
	{
		Context context = database();
		// Starts from an empty list so that the additions and removals can be traced: Design, then
		// Design and IRPC, then IRPC alone, and finally empty.
		context.setProperty("expression/" + MD34, "");
		run(context, "setRevMode", "3", "Design");
		assertEquals("Design", expression(context, MD34));
		assertEquals("AUTHORING_ENOVersioning", expression(context, TeamSecuritySetup_mxJPO.EXPR_NAT));
		run(context, "setRevMode", "4");
		// Compared as sets, because the test does not rely on the order of the comma-separated
		// list.
		assertEquals(Set.of("Design", "IRPC"), Set.of(expression(context, MD34).split(",")));
		run(context, "setRevMode", "1", "Design");
		assertEquals("IRPC", expression(context, MD34));
		// While IRPC is still listed, resetStack must keep the versioning stack.
		assertEquals("0", run(context, "resetStack"));
		assertEquals("AUTHORING_ENOVersioning", expression(context, TeamSecuritySetup_mxJPO.EXPR_NAT));

		run(context, "setRevMode", "1");
		assertEquals("", expression(context, MD34));
		run(context, "setVGStack");
		assertEquals("0", run(context, "resetStack"));
		assertEquals("FULL_PLMQL", expression(context, TeamSecuritySetup_mxJPO.EXPR_NAT));
		assertEquals("false", expression(context, TeamSecuritySetup_mxJPO.EXPR_NAT_EXT));
	}

	@Test
	void getRevModeUnknownAndForbidden() throws Exception
	{
		Context context = database();
		assertEquals("InternalError", run(context, "getRevMode", "VPLM_SMB_Definition"));
		assertEquals("UnknownSetup", run(context, "getRevMode", "Missing"));
		context.setProperty("policy/VPLM_SMB_Resource/" + TeamSecuritySetup_mxJPO.POLICY_PROP_NAME, "PrimarySequence");
		assertEquals("UnknownSetup", run(context, "getRevMode"));
	}

	@Test
	void resetStackOnAnUnknownSetupWritesNothing() throws Exception
	{
		Context context = database();
		context.setProperty(NAT, "AUTHORING_ENOVersioning");
		context.setProperty(EXT, "true");
		context.setProperty("policy/VPLM_SMB_Resource/" + TeamSecuritySetup_mxJPO.POLICY_PROP_NAME, "PrimarySequence");
		// Properties is a Hashtable, so clone gives a separate map whose entries equals can
		// compare after the call.
		Object before = context.clone();
		assertEquals("1", run(context, "resetStack"));
		assertEquals(before, context);
	}

	@Test
	void withoutTheExtensionExpression() throws Exception
	{
		Context context = database();
		// Without the extension expression, setVGStack refuses and isExtRevActive returns an empty
		// string.
		context.remove(EXT);
		assertEquals("1", run(context, "setVGStack"));
		assertEquals("", run(context, "isExtRevActive"));
	}
}
