# Stand-in for the recognition script: names the main colours of the picture, each with its share of the pixels.
import sys

from PIL import Image

names = ["black", "blue", "green", "cyan", "red", "magenta", "yellow", "white"]
picture = Image.open(sys.argv[1]).convert("RGB").point(lambda value: 255 * (value > 127))
pixels = picture.width * picture.height
for count, (red, green, blue) in sorted(picture.getcolors(), reverse=True):
	print(names[(red > 0) * 4 + (green > 0) * 2 + (blue > 0)], count / pixels)
