#!/usr/bin/env python3
"""Writes /items.dat, the avatar item tables, into both suites' resources (src/game/resources and
src/game2/resources): python3 src/items.py

The programs read it at start (game2 ImageTable.load, game Bootstrap.init) with DataInputStream,
table after table, each a count and then its records, every field big-endian in the order of the
class that holds it:

images  short n; n x (short width, short height): blank images of that size (the art is not part
        of the project)
frames  short n; n x (short id, short image, short srcX, short srcY, byte width, byte height)
        (ImageRegion in both programs)
items   short table size; short n; n x (byte type, byte level, byte shop category, byte gender,
        UTF label, short id, short recolours (-1 none), short recolour image, short icon frame,
        int price in xu, int price in luong, byte k, k x short frame, k x byte offsetX,
        k x byte offsetY); each item sits at its id (game2 SpriteDef, game ItemTemplate)
objects short n; n x (short kind, short frame, short 0, UTF name, UTF "", int 0, byte 0,
        byte offsetX, byte offsetY) (game2 RoomInfo, game ServiceInfo)
shop    short n; n x (short id, byte kind, short icon frame, UTF title, UTF description,
        int price in xu, int price in luong): what the park sells (game2 RoomRecord, game ItemRecord)
"""
import os
import struct

# Item types: 10 trousers, 20 shirt, 30 face, 40 eyes, 50 hair, 52 hat, 60 gift. Genders: 0 both,
# 1 male, 2 female. Shop categories: 0 clothes, 1 hats, 2 salon, 3 gifts.
HEAD, BODY = 0, 12                                         # the first frame of each 12-frame row

IMAGES = [
    (192, 32),   # 0 the figures' sheet: row 0 head parts, row 1 clothes, 16 x 16 a frame
    (192, 32),   # 1 the same sheet recoloured
    (128, 16),   # 2 icons, 16 x 16
    (128, 48),   # 3 map objects
]

FRAMES = [(0, x * 16, 0, 16, 16) for x in range(12)] \
    + [(0, x * 16, 16, 16, 16) for x in range(12)] \
    + [(2, x * 16, 0, 16, 16) for x in range(8)] \
    + [(3, 0, 0, 32, 48), (3, 32, 0, 32, 16), (3, 64, 0, 32, 16), (3, 96, 0, 32, 32)]
ICON = 24                                                  # frames 24..31 are icons
OBJECT = 32                                                # frames 32..35 are map objects

#        id  type level shop gender label           recolours image icon  xu  luong row   x    y
ITEMS = [
    (0,   30, 0, 0, 0, "Mặt tròn",        -1, 0, ICON,     0,   0, HEAD, -8, -40),
    (1,   30, 0, 0, 0, "Mặt dài",         -1, 0, ICON,     0,   0, HEAD, -8, -40),
    (2,   50, 0, 0, 1, "Tóc ngắn",        -1, 0, ICON + 1, 0,   0, HEAD, -8, -46),
    (3,   50, 0, 0, 2, "Tóc dài",         -1, 0, ICON + 1, 0,   0, HEAD, -8, -46),
    # eyes 4..12 are the looks of the emotes (4 is the plain look), 20 a hit, 107 a kiss
    (4,   40, 0, 0, 0, "Mắt thường",      -1, 0, ICON + 2, 0,   0, HEAD, -8, -38),
    (5,   40, 0, 0, 0, "Mắt cười",        -1, 0, ICON + 2, 0,   0, HEAD, -8, -38),
    (6,   40, 0, 0, 0, "Mắt buồn",        -1, 0, ICON + 2, 0,   0, HEAD, -8, -38),
    (7,   40, 0, 0, 0, "Mắt khóc",        -1, 0, ICON + 2, 0,   0, HEAD, -8, -38),
    (8,   40, 0, 0, 0, "Mắt giận",        -1, 0, ICON + 2, 0,   0, HEAD, -8, -38),
    (9,   40, 0, 0, 0, "Mắt ngủ",         -1, 0, ICON + 2, 0,   0, HEAD, -8, -38),
    (10,  40, 0, 0, 0, "Mắt nháy",        -1, 0, ICON + 2, 0,   0, HEAD, -8, -38),
    (11,  40, 0, 0, 0, "Mắt ngạc nhiên",  -1, 0, ICON + 2, 0,   0, HEAD, -8, -38),
    (12,  40, 0, 0, 0, "Mắt lấp lánh",    -1, 0, ICON + 2, 0,   0, HEAD, -8, -38),
    (13,  50, 0, 0, 1, "Tóc xù",          -1, 0, ICON + 1, 0,   0, HEAD, -8, -46),
    (14,  50, 0, 0, 2, "Tóc buộc",        -1, 0, ICON + 1, 0,   0, HEAD, -8, -46),
    (15,  10, 0, 0, 0, "Jean",            -1, 0, ICON + 3, 100, 0, BODY, -8, -14),
    (16,  20, 0, 0, 0, "Thun",            -1, 0, ICON + 4, 0,   5, BODY, -8, -26),
    (17,  20, 0, 0, 0, "Thun đỏ",         16, 1, ICON + 4, 150, 3, BODY, -8, -26),
    (18,  52, 2, 1, 0, "Mũ lưỡi trai",    -1, 0, ICON + 5, 200, 0, HEAD, -8, -52),
    (19,  50, 0, 2, 1, "Tóc vàng",        -1, 0, ICON + 1, 50,  0, HEAD, -8, -46),
    (20,  40, 0, 0, 0, "Mắt đau",         -1, 0, ICON + 2, 0,   0, HEAD, -8, -38),
    (21,  40, 0, 2, 0, "Mắt xanh",        -1, 0, ICON + 2, 50,  0, HEAD, -8, -38),
    (22,  30, 0, 2, 0, "Mặt hồng",        -1, 0, ICON,     0,   2, HEAD, -8, -40),
    (23,  60, 0, 3, 0, "Gấu bông",        -1, 0, ICON + 6, 300, 0, BODY, -12, -20),
    (24,  60, 0, 3, 0, "Bó hoa",          -1, 0, ICON + 7, 0,   1, BODY, -12, -20),
    (25,  10, 0, 0, 0, "Quần đùi",        -1, 0, ICON + 3, 0,   0, BODY, -8, -14),
    (26,  20, 0, 0, 0, "Áo ba lỗ",        -1, 0, ICON + 4, 0,   0, BODY, -8, -26),
    (107, 40, 0, 0, 0, "Mắt tim",         -1, 0, ICON + 2, 0,   0, HEAD, -8, -38),
]

#           name          frame       x    y
OBJECTS = [("Cây",        OBJECT,     -16, -48),
           ("Ghế đá",     OBJECT + 1, -16, -16),
           ("Bồn hoa",    OBJECT + 2, -16, -16),
           ("Giếng nước", OBJECT + 3, -16, -32)]

#       id kind icon      title        description                    xu   luong
SHOP = [(0, 0, ICON + 6, "Gấu bông", "Món quà tặng người thân.", 300, 0),
        (1, 1, ICON + 7, "Hoa hồng", "Hoa rơi trên người nhận.", 0, 1)]


def utf(text):
    data = text.encode("utf-8")
    return struct.pack(">H", len(data)) + data


def catalogue():
    out = struct.pack(">h", len(IMAGES))
    for width, height in IMAGES:
        out += struct.pack(">hh", width, height)
    out += struct.pack(">h", len(FRAMES))
    for i, (image, x, y, width, height) in enumerate(FRAMES):
        out += struct.pack(">hhhhbb", i, image, x, y, width, height)
    out += struct.pack(">hh", max(item[0] for item in ITEMS) + 1, len(ITEMS))
    for (id, type, level, shop, gender, label, recolours, image, icon, xu, luong, row, x, y) in ITEMS:
        out += struct.pack(">bbbb", type, level, shop, gender) + utf(label)
        out += struct.pack(">hhhhiib", id, recolours, image, icon, xu, luong, 12)
        out += struct.pack(">12h", *range(row, row + 12)) + struct.pack(">12b", *[x] * 12) + struct.pack(">12b", *[y] * 12)
    out += struct.pack(">h", len(OBJECTS))
    for kind, (name, frame, x, y) in enumerate(OBJECTS):
        out += struct.pack(">hhh", kind, frame, 0) + utf(name) + utf("") + struct.pack(">ibbb", 0, 0, x, y)
    out += struct.pack(">h", len(SHOP))
    for id, kind, icon, title, text, xu, luong in SHOP:
        out += struct.pack(">hbh", id, kind, icon) + utf(title) + utf(text) + struct.pack(">ii", xu, luong)
    return out


if __name__ == "__main__":
    here = os.path.dirname(os.path.abspath(__file__))
    for suite in ("game", "game2"):
        with open(os.path.join(here, suite, "resources", "items.dat"), "wb") as f:
            f.write(catalogue())
