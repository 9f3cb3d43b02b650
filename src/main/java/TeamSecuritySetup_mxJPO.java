/*
 * Switches the revision-authoring setup between the numbered modes in SETUP_VALUES by writing MQL
 * expression values and a property on a family of policies, and reads those settings back to tell
 * which mode is active. The constructor must run first: it sets static flags for trace output and
 * for whether the two optional expressions exist, and every later method branches on those flags.
 * setRevMode picks a row of SETUP_VALUES and writes its columns; getRevMode reads the same
 * settings and matches them against the rows; resetStack uses getRevMode to restore the
 * native-client expression. MatrixException from MQL calls is caught and turned into status 1,
 * "InternalError" or an empty string.
 */
import com.dassault_systemes.knowledge_itfs.KweInterfacesServices;
import com.matrixone.apps.domain.util.MqlUtil;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import matrix.db.Context;
import matrix.util.MatrixException;

public class TeamSecuritySetup_mxJPO {

	/**
	 * MQL command templates: $1 and $2 are filled, in order, from the String[] passed to
	 * MqlUtil.mqlCommand, and every result read back is trimmed before comparing.
	 */
	public static final String MOD_EXPR = "modify expression $1 value $2";
	public static final String PRT_EXPR = "print expression $1 select $2 dump";
	/**
	 * A list command prints the name when the object exists and nothing otherwise, so callers
	 * compare the trimmed result with the name or with the empty string.
	 */
	public static final String LST_EXPR = "list expression $1";

	public static final String EXPR_AUTH = "EnableMinorRevisionAuthoringCommands";
	public static final String EXPR_POL = "MinorRevisionPolicyChoice";
	public static final String EXPR_NAT = "NativeClientRevisionAuthoringOnServer";
	/**
	 * Optional expressions: the constructor checks whether each one exists, and the reads and
	 * writes of them depend on that check.
	 */
	public static final String EXPR_NAT_EXT = EXPR_NAT + "_ExtRev";
	public static final String EXPR_NAT_MD34 = EXPR_NAT + "_mode34";

	public static final String MOD_POLICY_ADD = "modify policy $1 property $2 value $3";
	public static final String PRT_POLICY = "print policy $1 select $2 dump";
	public static final String LST_POLICY = "list policy $1";

	// IRPC policy family used for setup
	public static final String[] POLICY_NAME = {
	        "VPLM_SMB_Definition", "VPLM_SMB_Definition_MajorRev",
	        "VPLM_SMB_Definition_Document", "VPLM_SMB_Definition_Document_MajorRev",
	        "VPLM_SMB_Evaluation", "VPLM_SMB_Evaluation_MajorRev",
	        "VPLM_SMB_Resource", "VPLM_SMB_Resource_MajorRev"
	    };
	public static final String POLICY_PROP_NAME = "IPML.VersionBranchGeneratorMode";
	public static final String POLICY_PROP_VAL = "PrimarySequence";
	public static final String POLICY_PROP_VAL_SW = "PrimarySequenceSW";
	/**
	 * MQL select string that reads the value of the IPML.VersionBranchGeneratorMode property from
	 * a policy.
	 */
	public static final String ATTR_PROP_NAME = "property["+POLICY_PROP_NAME+"].value";
	public static final String ATTR_VAL = "value";

	public static final String EMPTY_STR = "";
	public static final String TRUE_STR = "true";
	public static final String FALSE_STR = "false";
	public static final String PLMQL = "FULL_PLMQL";
	public static final String AUTHO = "AUTHORING_ENOVersioning";

    public static final String TRACE_TYPE = "type";
    public static final String TRACE_VAL = "revmode";


    /**
     * Mode ids must stay unique, since setRevMode and getRevMode scan every row without stopping;
     * columns 1 to 3 also differ on every row, so getRevMode can match at most one row. getRevMode
     * and setRevMode index rows 0 and 2 directly as modes 1 and 3.
     */
    public static final String[][] SETUP_VALUES = {

        // columns: mode id, EXPR_AUTH value, EXPR_POL value, IRPC policy property value, EXPR_NAT value
             {"1",  FALSE_STR, FALSE_STR,  EMPTY_STR, PLMQL},
             {"2",  TRUE_STR,  TRUE_STR,   EMPTY_STR, PLMQL},
             {"3",  FALSE_STR, FALSE_STR,  POLICY_PROP_VAL, AUTHO},
             {"4",  FALSE_STR, TRUE_STR,  POLICY_PROP_VAL, AUTHO},
             {"5",  FALSE_STR, TRUE_STR,  EMPTY_STR, PLMQL},
             {"SW_WithoutMinorCmd",  FALSE_STR, TRUE_STR,  POLICY_PROP_VAL_SW, PLMQL}, 	// mode for SW customers
              {"SW_WithMinorCmd",  TRUE_STR, TRUE_STR,  POLICY_PROP_VAL_SW, PLMQL} 	// mode for SW customers
        };


	/**
	 * Static, so these flags are shared by all instances, and the last constructor to run sets
	 * them for everyone.
	 */
	public static boolean _trace = false;
	public static boolean _ExtRev = false;
	public static boolean _NatMod34 = false;

	/**
	 * Reads the trace setting and checks which optional expressions exist
	 * @param context
	 * @param args
	 * @throws Exception
	 */
	public TeamSecuritySetup_mxJPO (Context context, String[]args) throws Exception
	{
		boolean found = false;
		// Trace is on only when some output line contains both "type" and "revmode",
		// case-insensitively; for example a line "Type RevMode" turns it on.
		String result = MqlUtil.mqlCommand(context,"print trace"); // check ENO trace
		String[] traceLines = result.split("\n");
		for (int i=0; i<traceLines.length; i++)
		{
			if (traceLines[i].toLowerCase().indexOf(TRACE_TYPE)!= -1)
			{
				if (traceLines[i].toLowerCase().indexOf(TRACE_VAL)!= -1)
				{
					found = true;
				}
			}
		}
		_trace = found;

		_ExtRev = false;
		// The extension flag is set only when the listing is exactly the expression name.
		result = MqlUtil.mqlCommand(context, LST_EXPR, new String[]{EXPR_NAT_EXT});
		if (EXPR_NAT_EXT.equals(result.trim()))
		{
			_ExtRev = true;
		}

		_NatMod34 = false;
		result = MqlUtil.mqlCommand(context, LST_EXPR, new String[]{EXPR_NAT_MD34});
		if (EXPR_NAT_MD34.equals(result.trim()))
		{
			_NatMod34 = true;
		}

	}

	/**
	 * Setup according one of the supported modes : 1 2 3 4 5 SW_WithoutMinorCmd SW_WithMinorCmd
	 * @param context
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public int setRevMode(Context context, String[]args) throws Exception
	{
		try
		{
			// Needs one or two arguments; 1 is returned for every failure and 0 for success.
			if (args==null || (args.length!=1 && args.length!=2))
			{
				if (_trace) System.out.println("\n\n  -> Usage: exec program TeamSecuritySetup -method setRevMode <mode> <policy name (optional)>"
					+"\n            <mode> is 1,2,3,4,5,SW_WithoutMinorCmd or SW_WithMinorCmd"
					+"\n            If no <policy name>, it appllies for IRPC\n\n");
				return 1;
			}
			String mode = args[0].trim();

			String policy = EMPTY_STR;
			if ((args.length==2) && (!args[1].trim().isEmpty()))
				policy = args[1].trim();

			// The IRPC family is set as a whole when no policy is given, so naming one of its
			// policies is rejected.
			if ((Stream.of(POLICY_NAME).collect(Collectors.toSet())).contains(policy))
			{
				if (_trace) System.out.println("\n\n  -> Error: IRPC policy as input is forbidden\n\n");
				return 1;
			}

			// A named policy is accepted only with mode 1 or 3, the modes getRevMode can detect
			// for one policy.
			if (!policy.isEmpty() && !"1".equals(mode) && !"3".equals(mode))
			{
				if (_trace) System.out.println("\n\n  -> Error: Policy \"" + policy + "\" can only be used with mode 1 or 3\n\n");
				return 1;
			}

			if (!policy.isEmpty())
			{
				// An empty listing means the policy does not exist.
				if (EMPTY_STR.equals(MqlUtil.mqlCommand(context, LST_POLICY, new String[]{policy}).trim()))
				{
					if (_trace) System.out.println("\n\n  -> Error: Policy \"" + policy + "\" does not exist\n\n");
					return 1;
				}
			}

			int found = 0;
			// natMd34 stays empty unless _NatMod34 is set; when non-empty it later stops EXPR_NAT
			// from being rewritten by the chosen mode.
			String natMd34 = EMPTY_STR; // a non-empty value sets EXPR_NAT to mode 3

			// EXPR_NAT_MD34 holds a comma-separated list of policy names running in mode 3 or 4,
			// with "IRPC" standing for the family. Example: value "IRPC,PolA", mode 1 for PolA,
			// gives the set {IRPC}, which is written back as "IRPC" and, being non-empty, keeps
			// EXPR_NAT at the mode-3 value. The list is written before the mode is checked against
			// SETUP_VALUES, so any other mode id also removes the policy.
			if (_NatMod34)
			{
				String ipmPolicy = "IRPC";
				if (!policy.isEmpty()) ipmPolicy = policy;

				String svalues = MqlUtil.mqlCommand(context, PRT_EXPR, new String[]{EXPR_NAT_MD34, ATTR_VAL}).trim();
				// Collectors.toSet gives no order, so the rejoined list may come back in a
				// different order.
				Set<String> values = Stream.of(svalues.split(",")).collect(Collectors.toSet());
				if ((values.size()==1) && (EMPTY_STR.equals(values.stream().findFirst().get())))
				{
					values.clear(); // when value is empty the split produces a single empty element
				}

				// add in set only if mode 3 or 4 for provided policy or for IRPC
				if ("3".equals(mode) || "4".equals(mode))
					values.add(ipmPolicy);
				else
					values.remove(ipmPolicy);

				natMd34 = String.join(",", values).trim();

				// modify expression
				MqlUtil.mqlCommand(context, MOD_EXPR, new String[]{EXPR_NAT_MD34, natMd34});
				if (!EMPTY_STR.equals(natMd34))
				{
					MqlUtil.mqlCommand(context, MOD_EXPR, new String[]{EXPR_NAT, SETUP_VALUES[2][4]}); // put mode3
				}
			}

		    // read the extension setting
		    String extSet = FALSE_STR;
		    // Without the extension expression extSet stays "false", which lets the mode's
		    // EXPR_NAT value be written below.
		    if (_ExtRev)
		    	extSet = MqlUtil.mqlCommand(context, PRT_EXPR, new String[]{EXPR_NAT_EXT, ATTR_VAL}).trim();


			// No break: every row is checked, and unique ids mean at most one runs the writes.
			for (int i=0; i<SETUP_VALUES.length; i++)
			{
				if (mode.equals(SETUP_VALUES[i][0]))
				{
					found = 1; // check if mode supported
					if (_trace && !policy.isEmpty())
					{
						System.out.println("\n\n  -> Setting up mode " + mode + " for policy \"" + policy + "\"...");
					}
					else if (_trace)
					{
						System.out.println("\n\n  -> Setting up mode " + mode + " for IRPC policies...");
					}

					// Any extension value other than "false", including an empty one, counts as
					// set and keeps the current EXPR_NAT.
					if (!FALSE_STR.equals(extSet) || !EMPTY_STR.equals(natMd34)) 	// extension or mode34 already set: stack is not rewritten
					{
						;
					}
					else
					{
						MqlUtil.mqlCommand(context, MOD_EXPR,
							new String[]{EXPR_NAT, SETUP_VALUES[i][4]}
						);
					}

					// With a named policy only its property changes; the global expressions stay
					// as they are. For mode 1 the row's property value is empty.
					if (!policy.isEmpty())
					{
						MqlUtil.mqlCommand(context, MOD_POLICY_ADD,
						    //valid only for modes supporting PrimarySequence in policy
							new String[]{policy, POLICY_PROP_NAME, SETUP_VALUES[i][3]});
					}
					else
					{
						// Global authoring switches are written only for the IRPC family.
						MqlUtil.mqlCommand(context, MOD_EXPR, new String[]{EXPR_AUTH, SETUP_VALUES[i][1]});
						MqlUtil.mqlCommand(context, MOD_EXPR, new String[]{EXPR_POL, SETUP_VALUES[i][2]});

						for (int j=0; j<POLICY_NAME.length; j++)
						{
							// Mode ids containing "SW_" give the property only to
							// VPLM_SMB_Definition and clear it on the other seven policies;
							// getRevMode relies on this pattern.
							if(SETUP_VALUES[i][0].indexOf("SW_") != -1) {
								//in 'SW' modes only the Definition policy gets the property, all other policies get it empty
								if("VPLM_SMB_Definition".equals(POLICY_NAME[j])) {
									MqlUtil.mqlCommand(context, MOD_POLICY_ADD,
										    new String[]{POLICY_NAME[j], POLICY_PROP_NAME, SETUP_VALUES[i][3]});
								} else {
									MqlUtil.mqlCommand(context, MOD_POLICY_ADD,
				    						new String[]{POLICY_NAME[j], POLICY_PROP_NAME, EMPTY_STR});
								}
							}
							else  {
								MqlUtil.mqlCommand(context, MOD_POLICY_ADD,
					    						new String[]{POLICY_NAME[j], POLICY_PROP_NAME, SETUP_VALUES[i][3]});
							}

						}
					}
					// A failed cache reset is turned into a MatrixException, caught below, so the
					// call returns 1 even though every write above has already been applied.
					if (!KweInterfacesServices.invalidateBLcache(context)) throw new MatrixException("BL cache reset failed.");
					if (_trace) System.out.println("  -> Done\n\n");
				}
			}
			// found still 0 means the mode id matched no row.
			if (found==0)
			{
				if (_trace) System.out.println("\n\n  -> Supported mode for IRPC policies are: 1,2,3,4,5,SW_WithoutMinorCmd or SW_WithMinorCmd"
					+"\n  -> Supported mode for non-IRPC policies are: 1 or 3\n\n");
				return 1;
			}
			return 0;
		}
		catch (MatrixException m)
		{
			m.printStackTrace(System.out);
			return 1;
		}
	}

	/**
	 * Gets current active mode if it is known
	 * @param context
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public String getRevMode(Context context, String[]args) throws Exception
	{

		try
		{
			// Returned when no setting pattern matches or the named policy does not exist.
			String strReturn = "UnknownSetup"; // will be overwritten if corresponding config is found
			String policy = EMPTY_STR;
			// Only a call with exactly one argument names a policy; null or any other count checks
			// the IRPC family.
			if (args!=null && args.length==1 && !args[0].trim().isEmpty())
			{
				policy = args[0].trim();
			}
			if ((Stream.of(POLICY_NAME).collect(Collectors.toSet())).contains(policy))
			{
				if (_trace) System.out.println("\n\n  -> Error: IRPC policy as input is forbidden"
						+"\n  -> Usage: exec program TeamSecuritySetup -method getRevMode <policy name (optional)>"
						+"\n            If no <policy name>, it appllies for IRPC\n\n");
				return "InternalError";
			}

			if (!policy.isEmpty())
			{
				if (EMPTY_STR.equals(MqlUtil.mqlCommand(context, LST_POLICY, new String[]{policy}).trim()))
				{
					if (_trace) System.out.println("\n\n  -> Error: Policy \"" + policy + "\" does not exist\n\n");
					return strReturn;
				}
			}

			int found = 0;
			int swAllPolicyValue = 0;
			// Holds one property value per IRPC policy, in POLICY_NAME order; for a named policy
			// only index 0 is filled.
			String[] inValue = new String[POLICY_NAME.length];

			String authoactive = MqlUtil.mqlCommand(context, PRT_EXPR, new String[]{EXPR_AUTH, ATTR_VAL}).trim();
			String policychoice = MqlUtil.mqlCommand(context, PRT_EXPR, new String[]{EXPR_POL, ATTR_VAL}).trim();
			String authomode = MqlUtil.mqlCommand(context, PRT_EXPR, new String[]{EXPR_NAT, ATTR_VAL}).trim();
			String extrev = FALSE_STR;
			if (_ExtRev) extrev = MqlUtil.mqlCommand(context, PRT_EXPR, new String[]{EXPR_NAT_EXT, ATTR_VAL}).trim();
			String natMd34 = EMPTY_STR;
			if (_NatMod34) natMd34 = MqlUtil.mqlCommand(context, PRT_EXPR, new String[]{EXPR_NAT_MD34, ATTR_VAL}).trim();

			if (!policy.isEmpty()) // policy score only
			{
				inValue[0] = MqlUtil.mqlCommand(context, PRT_POLICY, new String[]{policy, ATTR_PROP_NAME}).trim();
				// For a named policy only rows 0 and 2 are tried: the EXPR_NAT test also passes
				// when the extension is "true" or the mode-3/4 list is non-empty, so detection
				// still works while those override EXPR_NAT. An empty property gives mode 1 and
				// PrimarySequence gives mode 3.
				if (((authomode.equals(SETUP_VALUES[0][4])) || extrev.equals(TRUE_STR) || !EMPTY_STR.equals(natMd34)) &&
						(inValue[0].equals(SETUP_VALUES[0][3])))
				{
					strReturn = SETUP_VALUES[0][0]; // mode 1
					found = 1;
					if (_trace) {
						System.out.println("\n\n  -> mode " + strReturn + " is active for policy \"" + policy + "\"\n\n");
					}
				}
				else if (((authomode.equals(SETUP_VALUES[2][4])) || extrev.equals(TRUE_STR) || !EMPTY_STR.equals(natMd34)) &&
						(inValue[0].equals(SETUP_VALUES[2][3])))
				{
					strReturn = SETUP_VALUES[2][0]; // mode 3
					found = 1;
					if (_trace) {
						System.out.println("\n\n  -> mode " + strReturn + " is active for policy \"" + policy + "\"\n\n");
					}
				}
			}
			else {  // IRPC policy family score
				for (int i=0; i<POLICY_NAME.length; i++)
				{
					inValue[i] = MqlUtil.mqlCommand(context, PRT_POLICY, new String[]{POLICY_NAME[i], ATTR_PROP_NAME}).trim();
					//SW modes set the property value on a single policy only
					if(inValue[i].equals(POLICY_PROP_VAL_SW)) {
						swAllPolicyValue = 1;
					}

				}
				// Matching needs all eight property values equal, or any of them equal to the SW
				// value, where only Definition carries it. Example: SW_WithMinorCmd leaves
				// Definition at PrimarySequenceSW and the others empty, giving two distinct
				// values, but swAllPolicyValue lets the match go on.
				if(Arrays.stream(inValue).distinct().count()== 1 || swAllPolicyValue != 0)
                {
                    for (int i = 0; i < SETUP_VALUES.length; i++)
                    {
                        // Only inValue[0], the VPLM_SMB_Definition value, is compared with the
                        // row; the EXPR_NAT test is relaxed as in the single-policy case.
                        if ((authoactive.equals(SETUP_VALUES[i][1]))
                                && (policychoice.equals(SETUP_VALUES[i][2]))
                                && ((authomode.equals(SETUP_VALUES[i][4])) || extrev.equals(TRUE_STR) || (!EMPTY_STR.equals(natMd34)))
                                && (inValue[0].equals(SETUP_VALUES[i][3])))
                        {
                            strReturn = SETUP_VALUES[i][0];
                            if (_trace) {
                                System.out.println("\n\n  -> mode " + strReturn + " is active for IRPC policies\n\n");
                            }
                            found = 1;
                        }
                    }
                }
			}


			// The eight indexed values follow POLICY_NAME order, which the labels assume.
			if ((found == 0) && _trace && policy.isEmpty())
			{

				System.out.println("\n\n  -> Unknown mode for IRPC policies");
				System.out.println("     - EnableMinorRevisionAuthoringCommands          value: " + authoactive);
				System.out.println("     - MinorRevisionPolicyChoice                     value: " + policychoice);
				System.out.println("     - NativeClientRevisionAuthoringOnServer         value: " + authomode);
				System.out.println("     - NativeClientRevisionAuthoringOnServer_ExtRev  value: " + extrev);
				System.out.println("     - IPML.VersionBranchGeneratorMode (Def)         value: " + inValue[0]);
				System.out.println("     - IPML.VersionBranchGeneratorMode (Def-Maj)     value: " + inValue[1]);
				System.out.println("     - IPML.VersionBranchGeneratorMode (Def_Doc)     value: " + inValue[2]);
				System.out.println("     - IPML.VersionBranchGeneratorMode (Def_Doc-Maj) value: " + inValue[3]);
				System.out.println("     - IPML.VersionBranchGeneratorMode (Eval)        value: " + inValue[4]);
				System.out.println("     - IPML.VersionBranchGeneratorMode (Eval-Maj)    value: " + inValue[5]);
				System.out.println("     - IPML.VersionBranchGeneratorMode (Res)         value: " + inValue[6]);
				System.out.println("     - IPML.VersionBranchGeneratorMode (Res-Maj)     value: " + inValue[7] + "\n\n");
			}
			else if ((found == 0) && _trace && !policy.isEmpty())
			{
				System.out.println("\n\n  -> Unknown mode for policy \"" + policy + "\"");
				System.out.println("     - NativeClientRevisionAuthoringOnServer         value: " + authomode);
				System.out.println("     - NativeClientRevisionAuthoringOnServer_ExtRev  value: " + extrev);
				System.out.println("     - IPML.VersionBranchGeneratorMode               value: " + inValue[0] + "\n\n");

			}
		return strReturn;
		}
		catch (MatrixException m)
		{
			m.printStackTrace(System.out);
			return "InternalError";
		}
	}

	/**
	 * get the preffered policy to use for 3DPart
	 * @param context
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public String get3DPartPolicy(Context context, String[]args) throws Exception
	{
		try
		{
			String authoactive = MqlUtil.mqlCommand(context, PRT_EXPR, new String[]{EXPR_AUTH, ATTR_VAL}).trim();
			String policychoice = MqlUtil.mqlCommand(context, PRT_EXPR, new String[]{EXPR_POL, ATTR_VAL}).trim();
			// Both switches "false", as in modes 1 and 3, gives the major-revision policy; any
			// other value, including empty, gives VPLM_SMB_Definition.
			if (FALSE_STR.equals(authoactive) && FALSE_STR.equals(policychoice))
			{
				return "VPLM_SMB_Definition_MajorRev";
			}
			else
			{
				return "VPLM_SMB_Definition";
			}
		}
		catch (MatrixException m)
		{
			m.printStackTrace(System.out);
			return "InternalError";
		}
	}
	/**
	 * Sets EXPR_NAT and EXPR_NAT_EXT for VG Stack activation without
	 * modifying the rest of the configuration
	 * @param context
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public int setVGStack(Context context, String[]args) throws Exception
	{
		try
		{
			// Writes both expressions whatever the mode rows say; resetStack undoes this.
			MqlUtil.mqlCommand(context, MOD_EXPR, new String[]{EXPR_NAT, AUTHO});
			MqlUtil.mqlCommand(context, MOD_EXPR, new String[]{EXPR_NAT_EXT, TRUE_STR});
			return 0;
		}
		catch (MatrixException m)
		{
			m.printStackTrace(System.out);
			return 1;
		}
	}
	/**
	 * Resets EXPR_NAT and EXPR_NAT_EXT according preset config
	 * @param context
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public int resetStack(Context context, String[]args) throws Exception
	{
		try
		{
			// When the mode-3/4 expression exists, the stack is reset only if its policy list is
			// empty; a non-empty list leaves EXPR_NAT alone. Both cases return 0.
			if (_NatMod34)
			{
				String natMd34 = MqlUtil.mqlCommand(context, PRT_EXPR, new String[]{EXPR_NAT_MD34, ATTR_VAL}).trim();
				if (EMPTY_STR.equals(natMd34))
				{
					MqlUtil.mqlCommand(context, MOD_EXPR, new String[]{EXPR_NAT, PLMQL});
					MqlUtil.mqlCommand(context, MOD_EXPR, new String[]{EXPR_NAT_EXT, FALSE_STR});
					return 0;
				}
				else return 0;
			}

			int found = 0;
			// Null args make getRevMode check the IRPC family; "UnknownSetup" or "InternalError"
			// matches no row, so the result is 1 with nothing written.
			String currentMode = getRevMode(context, null);
			for (int i=0; i<SETUP_VALUES.length && found==0; i++)
			{
				if (currentMode.equals(SETUP_VALUES[i][0]))
				{
					found = 1;
					MqlUtil.mqlCommand(context, MOD_EXPR, new String[]{EXPR_NAT, SETUP_VALUES[i][4]});
					MqlUtil.mqlCommand(context, MOD_EXPR, new String[]{EXPR_NAT_EXT, FALSE_STR});
				}
			}
			if (found==0) return 1;
			return 0;
		}
		catch (MatrixException m)
		{
			m.printStackTrace(System.out);
			return 1;
		}
	}
	/**
	 * Gives information about VG stack
	 * @param context
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public String isVGStackActive(Context context, String[]args) throws Exception
	{
		try
		{
			// Returns the raw EXPR_NAT value, such as FULL_PLMQL or AUTHORING_ENOVersioning; an
			// empty string means the read failed.
			String vgactive = MqlUtil.mqlCommand(context, PRT_EXPR, new String[]{EXPR_NAT, ATTR_VAL}).trim();
			if (_trace) System.out.println("\n\n  -> Version Graph Stack activation is " + vgactive + "\n\n");
			return vgactive;
		}
		catch (MatrixException m)
		{
			m.printStackTrace(System.out);
			return EMPTY_STR;
		}
	}
	/**
	 * Gives information about extended revision mode activation
	 * @param context
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public String isExtRevActive(Context context, String[]args) throws Exception
	{
		try
		{
			String strReturn = FALSE_STR;
			String vgactive = MqlUtil.mqlCommand(context, PRT_EXPR, new String[]{EXPR_NAT, ATTR_VAL}).trim();
			String extrev = MqlUtil.mqlCommand(context, PRT_EXPR, new String[]{EXPR_NAT_EXT, ATTR_VAL}).trim();
			// Extended mode counts as active only when EXPR_NAT is AUTHORING_ENOVersioning and the
			// extension value is exactly "true".
			if ((vgactive.equals(AUTHO)) && (TRUE_STR.equals(extrev)))
				strReturn = TRUE_STR;

			if (_trace) System.out.println("\n\n  -> Extended mode activation is " + strReturn + "\n\n");
			return strReturn;
		}
		catch (MatrixException m)
		{
			m.printStackTrace(System.out);
			return EMPTY_STR;
		}
	}
}
