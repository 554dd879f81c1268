/*
 * Converts short, int and long values, and arrays of them, to and from byte arrays. Each single
 * conversion takes a flag: true puts the most significant byte first, false puts the least
 * significant first. The one-argument overloads pass isNativeBigEndian(), so they use the
 * platform's native order. The array helpers cut the data into fixed-size chunks and delegate to
 * those native-order overloads.
 */
package unnamed;

import java.nio.ByteOrder;

public class ByteConverter
{
    private String TAG = ByteConverter.class.getSimpleName();
    /*
     * 单例模式实现ByteConverter
     */
    private static ByteConverter instance = null;

    private ByteConverter()
    {
    }

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static ByteConverter getInstance()
    {
        if (instance == null)
            instance = new ByteConverter();

        return instance;
    }

    /*
     * 判断当前系统是否为大端
     */
    public boolean isNativeBigEndian()
    {
        return (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN);
    }

    /*
     * 把short转成byte[]，参数native为true时按大端字序转换
     */
    public byte[] shortToBytes(short s, boolean native_)
    {
        byte[] b = new byte[2];

        if (native_)
            for (int i = b.length - 1; i >= 0; i--)
            {
                // Only the low byte is taken at each step, so sign extension from >>= never
                // reaches the output. Example: 0x1234 with true gives {0x12, 0x34}; with false it
                // gives {0x34, 0x12}.
                b[i] = (byte) (s & 0xFF);
                s >>= 8;

            }
        else
            for (int i = 0; i < b.length; i++)
            {
                b[i] = (byte) (s & 0xFF);
                s >>= 8;
            }
        return b;
    }

    /*
     * 把int转成byte[]，参数native为true时按大端字序转换
     */
    public byte[] intToBytes(int s, boolean native_)
    {
        byte[] b = new byte[4];

        if (native_)
            for (int i = b.length - 1; i >= 0; i--)
            {
                b[i] = (byte) (s & 0xFF);
                s >>= 8;
            }
        else
        {
            System.out.println(1);
            for (int i = 0; i < b.length; i++)
            {
                b[i] = (byte) (s & 0xFF);
                s >>= 8;
            }
        }
        return b;
    }

    /*
     * 把long转成byte[]，参数native为true时按大端字序转换
     */
    public byte[] longToBytes(long s, boolean native_)
    {
        byte[] b = new byte[8];

        if (native_)
            for (int i = b.length - 1; i >= 0; i--)
            {
                b[i] = (byte) (s & 0xFF);
                s >>= 8;
            }
        else
            for (int i = 0; i < b.length; i++)
            {
                b[i] = (byte) (s & 0xFF);
                s >>= 8;
            }
        return b;
    }

    /**
     * Arrays shorter than 2 are accepted and fill the low end; an empty array yields 0. The & 0xff
     * stops negative bytes from sign-extending into the upper bits. Example: {0x12, 0x34} with
     * true gives 0x1234; with false it gives 0x3412.
     */
    public short bytesToShort(byte[] b, boolean native_)
    {
        if (b==null)
            throw new IllegalArgumentException("byte array is null!");

        short s = 0;
        if (b.length > 2)
            throw new IllegalArgumentException("byte array size > 2 !");

        if (native_)
        {
            for (int i = 0; i < b.length; i++)
                s = (short) ((s << 8) | (b[i] & 0xff));
        }
        else
        {
            for (int i = b.length - 1; i >= 0; i--)
                s = (short) ((s << 8) | (b[i] & 0xff));
        }
        return s;
    }

    public int bytesToInt(byte[] b, boolean native_)
    {
        if (b==null)
            throw new IllegalArgumentException("byte array is null!");

        int s = 0;
        // Shorter arrays are accepted here too. Example: {0x01, 0x02} with true gives 0x0102; with
        // false it gives 0x0201.
        if (b.length > 4)
            throw new IllegalArgumentException("byte array size > 4 !");

        if (native_)
        {
            for (int i = 0; i < b.length; i++)
                s = (s << 8) | (b[i] & 0xff);
        }
        else
        {
            for (int i = b.length - 1; i >= 0; i--)
                s = (s << 8) | (b[i] & 0xff);
        }
        return s;
    }

    public long bytesToLong(byte[] b, boolean native_)
    {
        if (b==null)
            throw new IllegalArgumentException("byte array is null!");

        long s = 0;
        if (b.length > 8)
            throw new IllegalArgumentException("byte array size > 8 !");

        if (native_)
        {
            // Masking happens on the int before it widens to long, so each byte adds exactly 8
            // bits.
            for (int i = 0; i < b.length; i++)
                s = (s << 8) | (b[i] & 0xff);
        }
        else
        {
            for (int i = b.length - 1; i >= 0; i--)
                s = (s << 8) | (b[i] & 0xff);
        }
        return s;
    }

    public byte[] getBytes(int data)
    {
        return intToBytes(data, isNativeBigEndian());
    }

    public byte[] shortToBytes(short data)
    {
        return shortToBytes(data, isNativeBigEndian());
    }

    public byte[] longToBytes(long data)
    {
        return longToBytes(data, isNativeBigEndian());
    }

    public int bytesToInt(byte[] data)
    {
        return bytesToInt(data, isNativeBigEndian());
    }

    public short bytesToShort(byte[] data)
    {
        return bytesToShort(data, isNativeBigEndian());
    }

    public long bytesToLong(byte[] data)
    {
        return bytesToLong(data, isNativeBigEndian());
    }

    /*
     * 把字节数组转成short数组
     */
    public short[] bytesToShortArray(byte[] b)
    {
        // Integer division drops a trailing odd byte; for example, 5 bytes give 2 shorts. A null
        // array throws NullPointerException.
        short[] s = new short[b.length / 2];
        for (int i = 0; i < s.length; i++)
        {
            byte[] chunk = new byte[2];
            for (int j = 0; j < 2; j++)
            {
                chunk[j] = b[i * 2 + j];
            }
            s[i] = bytesToShort(chunk);
        }
        return s;
    }

    /*
     * 把short数组转成字节数组
     */
    public byte[] shortArrayToBytes(short[] s)
    {
        byte[] b = new byte[s.length * 2];
        for (int i = 0; i < s.length; i++)
        {
            byte[] chunk = shortToBytes(s[i]);
            for (int j = 0; j < 2; j++)
            {
                b[i * 2 + j] = chunk[j];
            }
        }
        return b;
    }

    /*
     * 把字节数组转成int数组
     */
    public int[] bytesToIntArray(byte[] b)
    {
        // Up to 3 trailing bytes that do not fill an int are ignored.
        int[] s = new int[b.length / 4];
        for (int i = 0; i < s.length; i++)
        {
            byte[] chunk = new byte[4];
            for (int j = 0; j < 4; j++)
            {
                chunk[j] = b[i * 4 + j];
            }
            s[i] = bytesToInt(chunk);
        }
        return s;
    }

    /*
     * 把int数组转成字节数组
     */
    public byte[] intArrayToBytes(int[] s)
    {
        byte[] b = new byte[s.length * 4];
        for (int i = 0; i < s.length; i++)
        {
            // getBytes is the native-order int overload, the counterpart of bytesToInt(byte[])
            // used by bytesToIntArray.
            byte[] chunk = getBytes(s[i]);
            for (int j = 0; j < 4; j++)
            {
                b[i * 4 + j] = chunk[j];
            }
        }
        return b;
    }

    /*
     * 把字节数组转成long数组
     */
    public long[] bytesToLongArray(byte[] b)
    {
        // Up to 7 trailing bytes that do not fill a long are ignored.
        long[] s = new long[b.length / 8];
        for (int i = 0; i < s.length; i++)
        {
            byte[] chunk = new byte[8];
            for (int j = 0; j < 8; j++)
            {
                chunk[j] = b[i * 8 + j];
            }
            s[i] = bytesToLong(chunk);
        }
        return s;
    }

    /*
     * 把long数组转成字节数组
     */
    public byte[] longArrayToBytes(long[] s)
    {
        byte[] b = new byte[s.length * 8];
        for (int i = 0; i < s.length; i++)
        {
            byte[] chunk = longToBytes(s[i]);
            for (int j = 0; j < 8; j++)
            {
                b[i * 8 + j] = chunk[j];
            }
        }
        return b;
    }
}
