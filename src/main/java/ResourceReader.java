import java.io.ByteArrayOutputStream;
import java.io.InputStream;

// Reads a whole class-path resource. getSize reads it and keeps the bytes for the read that
// follows; close drops them.
final class ResourceReader
{
	private byte[] data;

	/** The resource's length in bytes, 0 when it is missing. */
	int getSize(String name)
	{
		data = null;
		InputStream in = ResourceReader.class.getResourceAsStream(name);
		if (in == null)
		{
			return 0;
		}
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
			{
				out.write(buf, 0, n);
			}
			in.close();
			data = out.toByteArray();
		}
		catch (Exception e)
		{
			return 0;
		}
		return data.length;
	}

	/** The bytes getSize read for this name. */
	byte[] read(String name)
	{
		return data;
	}

	void close()
	{
		data = null;
	}
}
