/*
 * Holds one public table of ten fixed strings and no behaviour.
 */
package ts.Common.utils;

public class EncryptionUtils {
	public static final String[] URL_TOKEN_CHAR_SETS= {
		"iuKJLshUoG",
		"abIUqNVSyO",
		"lHjshiuPza",
		"fYzhwqenIU",
		"haiEwfISsu",
		"hfLFiAIOtl",
		"iduScQAeRD",
		"LtNSDlVapU",
		"PnasdfSpNe",
		"zmDePisaqS"
	};
}
