package borland.jax.server;

import java.io.File;
import java.util.StringTokenizer;

public class ServerUtil {





    ////////////////////////////////////////////////////////////////////////////
    // FILE UTILITY

    /** tests whether the file refernced is a readable file. */
    public static final boolean isReadableFile(File file) {
        return fileChecker(file, false);
    }



    /** tests whether the file referenced is a readable directory. */
    public static final boolean isReadableDirectory(File file) {
        return fileChecker(file, true);
    }



    /** common code used to check whether a file is a readable directory or readable file */
    private static final boolean fileChecker(File file, boolean isDirectory) {

        // see whether or not the file exists
        if (!file.exists()) {
            return false;
        }

        // see whether the file is of the requested kind
        if (file.isDirectory() != isDirectory) {
            return false;
        }

        // it exists and is of the requested kind,
        // so it is legal if it can be read.
        return file.canRead();
    }



    /** every filename is currently accepted */
    public static final boolean isALegalFilename(String filename) {
        return true;
    }





    ////////////////////////////////////////////////////////////////////////////
    // IP ADDRESS UTILITY


    /** return an ip address parsed from the string, or 0 if it cannot be parsed */
    public static long getCheckedIPAddress(String ipaddr) {
        try {
            return getIPAddress(ipaddr);
        } catch (NumberFormatException e) {
            return 0;
        }
    }



    /** create a Long from a numberic IP address string */
    public static long getIPAddress(String ipaddr)
        throws NumberFormatException
    {
        // make sure we have a values to return even if we are illegal
        if (ipaddr.length() == 0) {
            return 0;
        }


        // separate the four number strings
        StringTokenizer toker = new StringTokenizer(ipaddr, ".- ,_");
        int nTokens = toker.countTokens();
        StringBuffer buff;


        if (nTokens == 1) {
            // the string must be 12 characters long exactly,
            // and it must not start with a minus sign, or we don't
            // accept the input.

            if (ipaddr.length() != 12) {
                throw new NumberFormatException(
                    Res.format(Res.not_an_IP_addr, ipaddr)
                    );
            }

            if (ipaddr.charAt(0) == '-') {
                throw new NumberFormatException(
                    Res.format(Res.ip_cant_be_negative, ipaddr)
                    );
            }

            // OK, check if it parses as a number
            return Long.parseLong(ipaddr);
        }






        // nTokens must be four.
        // these tokens must all be less than 256, if they are not,
        // we don't accept the input.

        if (nTokens != 4) {
            throw new NumberFormatException(
                Res.format(Res.ip_not_valid, ipaddr)
                );
        }

        buff = new StringBuffer();

        for (int i = 0; i < 4; i++) {

            String a = toker.nextToken();
            // pad each part to three digits
            switch (a.length()) {
            case 1:
                buff.append("00");
                break;

            case 2:
                buff.append("0");
                break;

            case 3:
                // nothing

                break;

            default:
                throw new NumberFormatException(Res.getString(Res.Each_peice_of_the_IP_address_must_be_a_value_lt_1000));
            }

            // ensure that each of the performed integer parsings are
            // do not generate an exception.
            int value = Integer.parseInt(a);

            if (value > 255) {
                throw new NumberFormatException(Res.getString(Res.Each_peice_of_the_IP_address_must_be_a_value_lt_1000));
            }

            buff.append(a);
        }


        // OK, we parsed it OK.  convert the twelve digit string
        // into a long integer, and return it.

        return getIPAddress(buff.toString());
    }


    /** convert a Long to a numberic IP address string */
    public static String getIPAddress(long IPAddress) {

        StringBuffer buff = new StringBuffer();

        // emit the digits of the IP address
        buff.insert(0, IPAddress);

        // make sure we have 12 digits of code
        while (buff.length() != 12) {
            buff.insert(0, '0');
        }

        // insert the '.'s of the IP address
        buff.insert(9, '.');
        buff.insert(6, '.');
        buff.insert(3, '.');


        // ok
        return buff.toString();
    }
}
