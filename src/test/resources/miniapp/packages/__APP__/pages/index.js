Page({ data: { title: "Wallpapers" } });
