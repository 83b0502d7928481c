// Stand-in for the Bukkit API: a config.yml read and written as YAML, over the defaults the plugin ships.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final File file;
	private final Map<String, Object> defaults;
	private final Map<String, Object> values;

	public FileConfiguration(File file, InputStream defaults)
	{
		this.file = file;
		this.defaults = read(defaults);
		try (InputStream in = file.exists() ? new FileInputStream(file) : null)
		{
			values = read(in);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private static Map<String, Object> read(InputStream in)
	{
		Map<String, Object> map = in == null ? null : new Yaml().load(in);
		return map == null ? new LinkedHashMap<>() : map;
	}

	private Object get(String path)
	{
		// Keys are looked up flat, so a dotted path does not reach nested sections the way it does
		// in Bukkit.
		return values.getOrDefault(path, defaults.get(path));
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List)
		{
			for (Object item : (List<?>) value)
			{
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public void set(String path, Object value)
	{
		values.put(path, value);
	}

	public FileConfiguration options()
	{
		return this;
	}

	public void copyDefaults(boolean copy)
	{
		if (copy)
		{
			// Defaults are copied into the values right away, while Bukkit only sets a flag here.
			defaults.forEach(values::putIfAbsent);
		}
	}

	public void save()
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = Files.newBufferedWriter(file.toPath()))
		{
			new Yaml(options).dump(values, out);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
